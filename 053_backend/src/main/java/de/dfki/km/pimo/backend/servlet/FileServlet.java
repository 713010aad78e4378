package de.dfki.km.pimo.backend.servlet;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.concurrent.Semaphore;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.fileupload.servlet.ServletFileUpload;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base servlet that sends every multipart request to processUpload and every other request to
 * processDownload. GET and POST are handled the same way.
 */
public abstract class FileServlet extends HttpServlet
{
	private static Logger logger = LoggerFactory.getLogger(FileServlet.class);

    protected static final int DEFAULT_BUFFER_SIZE = 10240;
	
	protected static final int CONCURRENT_UPLOADS_AT_A_TIME = 1;

    /**
     * With one permit, uploads through this servlet instance run strictly one after another.
     * Downloads are not limited.
     */
    protected Semaphore uploadSemaphore = new Semaphore(CONCURRENT_UPLOADS_AT_A_TIME);

	protected int uploadCount = 0;

	@Override
	public void init() throws ServletException {
	}

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        processRequest(request, response);
    }

    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        processRequest(request, response);
    }

	@Override
    protected void doOptions(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        response.addHeader("Access-Control-Allow-Origin", "*");
        response.addHeader("Access-Control-Allow-Methods", "GET, POST");
        response.addHeader("Access-Control-Allow-Headers", "origin, content-type, accept");
        response.addHeader("Access-Control-Allow-Credentials", "true");
        response.setContentType("text/plain");
		response.setStatus(HttpServletResponse.SC_OK);
	}

    public void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
    {
        // reset drops any headers set earlier, so the CORS headers must come after it. The buffer
        // size can only be changed before any content is written.
        response.reset();
        response.setBufferSize(DEFAULT_BUFFER_SIZE);
        response.setHeader("Access-Control-Allow-Origin", "*");
        response.setHeader("Access-Control-Allow-Headers", "origin, content-type, accept");
        response.setHeader("Access-Control-Allow-Credentials", "true");
        response.setHeader("Accept-Ranges", "bytes");

        // Check if the request is a file upload. If yes, process it
        // one upload at a time.
        boolean isMultipartContent = ServletFileUpload.isMultipartContent(request);

        if(isMultipartContent) {
            try {
                uploadSemaphore.acquire();
                if(processUpload(request, response)) {
                    // The count rises only when processUpload reports success. It runs while the
                    // permit is held, so no other upload touches the count at the same time.
                    uploadCount++;
                }
            } catch (InterruptedException e) {
                logger.debug("Couldn't process upload. Blocked by another process: ", e);
                throw new ServletException("Upload blocked by another process", e);
            } finally {
                uploadSemaphore.release();
            }
        } else {
            // No upload. Serve the file specified by the URI.
            processDownload(request, response);
        }
    }
	
	/**
	 * Serve a file download.
	 * @param request       The {@link HttpServletRequest} object.
	 * @param response      The {@link HttpServletResponse} object.
	 * 
	 * @throws ServletException   In case of problems.
	 * @throws IOException    In case of problems. 
	 */
	protected abstract boolean processDownload( HttpServletRequest request, HttpServletResponse response ) throws ServletException, IOException;
	
	 /**  Serve a file upload.
	 * @param request       The {@link HttpServletRequest} object.
	 * @param response      The {@link HttpServletResponse} object.
	 * 
	 * @throws ServletException   In case of problems.
	 * @throws IOException    In case of problems. 
	 */
	protected abstract boolean processUpload( HttpServletRequest request, HttpServletResponse response ) throws ServletException, IOException;
	
	
	
    /**
     * Copy bytes from the input file to the output stream.
     * 
     * @param input
     *            The input file.
     * @param output
     *            The output stream.
     * @param start
     *            Start of the byte range to be copied.
     * @param length
     *            Length of the byte range to be copied.
     * @throws IOException
     *             In case of problems.
     */
    protected static void copy(RandomAccessFile input, OutputStream output, long start, long length) throws IOException
    {
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        int read;

        // A length equal to the file size is treated as the whole file. start is ignored, and
        // reading begins at the file pointer's current position.
        if (input.length() == length) {
            // Write full range.
            while ((read = input.read(buffer)) > 0) {
                output.write(buffer, 0, read);
            }
        }
        else {
            // Write partial range.
            input.seek(start);
            long toRead = length;

            while((read = input.read(buffer)) > 0) {

                // With a 10240-byte buffer and length 15000: the first read leaves toRead = 4760,
                // so all 10240 bytes are written. The second read leaves toRead = -5480, so -5480
                // + 10240 = 4760 bytes are written and the loop stops.
                if((toRead -= read) > 0)
                {
                    output.write(buffer, 0, read);
                }
                else
                {
                    output.write(buffer, 0, (int) toRead + read);
                    break;
                }
            }
        }
    }

    /**
     * Check if the previous request out of the multiple requests belong to the
     * same client. To do so, check if the current Client can match one of the
     * "If-Match" values. If not, then a partial content is not possible! The
     * WebKit browser for example needs this check.
     * 
     * @param matchHeader
     *            The "If-Match" header.
     * @param toMatch
     *            The value which should match with the "If-Match" header.
     * @return The result value.
     */
    protected static boolean matches(String matchHeader, String toMatch)
    {
        // Commas and the whitespace around them split the values. Sorting is required because
        // binarySearch expects a sorted array. Values are compared exactly, quotes included, and
        // "*" matches anything.
        String[] matchValues = matchHeader.split("\\s*,\\s*");
        Arrays.sort(matchValues);
        return Arrays.binarySearch(matchValues, toMatch) > -1
            || Arrays.binarySearch(matchValues, "*") > -1;
    }
	
	/**
	 * Respond with a text/plain String
	 * @param response
	 * @param responseCode
	 * @param string
	 * @throws IOException
	 */
	protected static void respondPlainText(HttpServletResponse response, int responseCode, String string) throws IOException
	{
		response.setStatus(responseCode);
		response.setContentType("text/plain");
		// try-with-resources closes the writer, which commits the response, so nothing can be
		// added to it afterwards.
		try (PrintWriter writer = response.getWriter();)
		{
			writer.print(string);
			writer.flush();
		}
	}
	
	/**
	 * Respond with an HTML form to request a username and a password instead 
	 * of a binary stream. The form will post its data to the same URI as
	 * specified in the request. 
	 * 
	 * @param request
	 * @param response
	 * @throws Exception
	 */
	protected static void respondWithAuthKeyRequestHtml(HttpServletRequest request, HttpServletResponse response ) throws Exception
	{
		String method = "POST";
		String requestUrl = request.getRequestURL().toString();
		String file = request.getParameter("file");
		String action = request.getParameter("action");
		OutputStream os = null;
		try 
		{
			response.setContentType("text/html");
			os = response.getOutputStream();
			OutputStreamWriter writer = new OutputStreamWriter(os);
			
			writer.write("<html> \n");
			writer.write("<body> \n");
			
			writer.write("<h2>You must authenticate first!</h2><br/> \n");
			// Request-supplied values are escaped before going into single-quoted attributes. A
			// missing parameter shows up as the text "null".
			writer.write("<form method='"+method+"' action='"+escapeHtml(requestUrl)+"'> \n");
			writer.write("  <label>Username:</label><br/> \n");
			writer.write("  <input type='text' name='username' size='50' /><br/> \n");
			writer.write("  <label>Password:</label><br/> \n");
			writer.write("  <input type='password' name='password' size='50' /><br/><br/> \n");
			
			writer.write("  <input type='hidden' name='action' value='"+escapeHtml(action)+"' /> \n");
			writer.write("  <input type='hidden' name='file' value='"+escapeHtml(file)+"' /> \n");
			
			writer.write("  <input type='submit' value='Authenticate and get the file' /> \n");
			writer.write("</form> \n");
			
			writer.write("</body> \n");
			writer.write("</html> \n");
			writer.flush();
			writer.close();
		}
		catch (Exception e)
		{
			logger.warn("error when processing download. Could not send response ...",e);
			throw new ServletException(e);
		}
		finally
		{
			try { if(os!=null)os.flush();} catch (Throwable t) {}
			try { if(os!=null)os.close();} catch (Throwable t) {}
			response.flushBuffer();
			response.setStatus(HttpServletResponse.SC_OK);
		}
	}
	
	/**
	 * Escape a value for use inside an HTML attribute; null is written as "null".
	 */
	private static String escapeHtml(String value)
	{
		if(value == null)
			return String.valueOf(value);
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
	}
	
	/**
	 * Respond with some html text. The status is always 200.
	 * 
	 * @param response
	 * @param responseCode
	 * @param string
	 * @throws IOException
	 */
	protected static void respond(HttpServletResponse response, int responseCode, String string) throws IOException
	{
		response.setStatus(HttpServletResponse.SC_OK );
		
		// do most simple http response back		
		response.setContentType("text/html");
		try (PrintWriter writer = response.getWriter();)
		{
			writer.print("<HTML>");
			writer.print("<BODY>");
			writer.print(string);
			writer.print("</BODY>");
			writer.print("</HTML>");
			writer.flush();
		}
	}
	
	/**
	 * Create the common header to a file request
	 * @param response
	 * @param fileName
	 * @param file
	 * @param rangeFrom
	 * @param rangeTo
	 */
	protected static void makeHeader( HttpServletResponse response, String fileName, File file, long rangeFrom, long rangeTo)
	{
		// Date headers are set only for existing files. Each failure is printed and ignored, so
		// the remaining headers are still set.
		if(file.exists())
		{
			try { response.setDateHeader("Last-Modified", file.lastModified() );} catch (Throwable t) {t.printStackTrace();};
			
			long now = System.currentTimeMillis();
			try { response.setDateHeader("Date", now ); } catch (Throwable t) {t.printStackTrace();};
			try { response.setDateHeader("Expires", now + 1471228928L ); } catch (Throwable t) {t.printStackTrace();}
		}
		
		// set context type		
		String contentType = "application/octet-stream";
        String fileNameLower = fileName.toLowerCase();
		if(fileNameLower.endsWith(".pdf")) 	contentType = "application/pdf";
		if(fileNameLower.endsWith(".html") || fileNameLower.endsWith(".htm")) contentType = "text/html";
		if(fileNameLower.endsWith(".txt")) 	contentType = "text/plain";
		if(fileNameLower.endsWith(".png")) 	contentType = "image/png";
		if(fileNameLower.endsWith(".jpg")) 	contentType = "image/jpg";
		if(fileNameLower.endsWith(".gif")) 	contentType = "image/gif";
		if(fileNameLower.endsWith(".jar")) 	contentType = "application/java-archive";
		if(fileNameLower.endsWith(".mov")) 	contentType = "video/quicktime";
		if(fileNameLower.endsWith(".mp4")  ||
                fileNameLower.endsWith(".m4v"))	contentType = "video/mp4";
		response.setContentType(contentType);
		
		// set content disposition
		if(!contentType.startsWith("image") && !contentType.startsWith("video")) 
		{ 				
			response.setHeader("Content-disposition", "attachment; filename="+fileName.replaceAll(" ", "_") );
		}
		if(contentType.startsWith("video"))
		{
			response.setHeader("Content-disposition", "inline; filename="+fileName.replaceAll(" ", "_"));
		}
		
		
		// PARTIAL CONTENT STUFF
		long contentLength = file.length();
		// A negative bound means "not given". For example, a 1000-byte file with rangeFrom 200 and
		// rangeTo -1 gives "bytes 200-999/1000" and a Content-Length of 800. When both bounds are
		// negative, the full length is sent and there is no Content-Range.
		if (rangeFrom >= 0L || rangeTo >= 0L)
		{
			if(rangeFrom < 0L)
				rangeFrom = 0L;
			if(rangeTo < 0L)
				rangeTo = file.length() -1L;
			
			contentLength = rangeTo - rangeFrom + 1L;					
			response.setHeader("Content-Range", "bytes "+rangeFrom+"-"+rangeTo+"/"+file.length());
			// This weak ETag changes whenever the file's size or modification time changes.
			response.setHeader("ETag", "W/\"" + file.length() + "-"	+ file.lastModified() + "\"");
		}
		response.setHeader("Content-Length", String.valueOf(contentLength) );
	}
}
