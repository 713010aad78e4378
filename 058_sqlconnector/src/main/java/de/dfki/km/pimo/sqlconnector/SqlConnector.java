/*
 * Wraps JDBC access to one configured SQL schema: callers pass SQL text, a lambda that binds
 * parameters and a lambda that maps each result row, and the class prepares, runs and closes the
 * statement and result set. The query and update helpers come in layers: a String overload gets a
 * connection from conn() and closes it with try-with-resources, a Connection overload prepares and
 * binds the statement and wraps any failure with the SQL text, and a PreparedStatement overload
 * does the row iteration or execution. While ensure is set, conn() hands out one shared connection
 * whose close is deferred, so a series of helper calls runs on the same connection. Nested
 * transactions are tracked per connection as a stack of named savepoints. Schema, table, column
 * and index setup runs SQL script files only when a metadata query finds the object missing.
 */
package de.dfki.km.pimo.sqlconnector;

import de.dfki.commons.throwing.ThrowingBiConsumer;
import de.dfki.commons.throwing.ThrowingConsumer;
import de.dfki.commons.throwing.ThrowingFunction;
import de.dfki.km.pimo.sqlconnector.pooling.WrappedConnection;
import de.dfki.km.semdesk.user.api.UserProperties;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.StringTokenizer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SqlConnector {

	private static Logger logger = LoggerFactory.getLogger(SqlConnector.class.getName());
	/**
	 * Parameter setup that binds nothing; executeUpdate(String) passes it for statements without
	 * placeholders.
	 */
	public static ThrowingConsumer<PreparedStatement> NO_ARGS = stmt -> {
	};

	/**
	 * Generated-keys mapper: returns the first column of the first key row as an int, or -1 when
	 * the keys result set has no row.
	 */
	public static ThrowingFunction<ResultSet,Integer> GET_GENERATED_INT = generatedKeys -> {
		if (generatedKeys.next()) {
			return generatedKeys.getInt(1);
		} else {
			return -1;
		}
	};

	/**
	 * When true, conn() returns ensureConnection and closeConnection stops closing connections;
	 * changed only through setEnsure.
	 */
	private boolean ensure = false;
	/**
	 * Wrapper around the shared connection handed out while ensure is on; null whenever ensure is
	 * off.
	 */
	private Connection ensureConnection;
	protected ConnectionHandler connectionHandler;
	/**
	 * Per connection, the stack of savepoints pushed by nested startTransaction calls. A present
	 * but empty stack means only the outermost transaction is open, and an absent key means none,
	 * so start, commit and rollback must receive the same Connection object.
	 */
	private Map<Connection, Stack<Savepoint>> transactions;
	/**
	 * Schema name read once from the properties; concatenated into the schema DDL and bound as a
	 * parameter in the INFORMATION_SCHEMA lookups.
	 */
	private String sqlSchema;

	/**
	 * Builds the connection handler from the properties and the active and idle limits given here.
	 */
	public SqlConnector(UserProperties properties, int maxActiveConnections, int maxIdleConnections) throws Exception {
		this.connectionHandler = new ConnectionHandler(properties, maxActiveConnections, maxIdleConnections);
		this.transactions = new HashMap<Connection, Stack<Savepoint>>();
		this.sqlSchema = properties.getSqlSchema();
	}

	protected String getSqlSchema() {
		return sqlSchema;
	}

	public boolean isEnsure() {
		return ensure;
	}

	/**
	 * Logs rather than throws any SQLException from close; a null statement is ignored.
	 */
	public void closeStatement(Statement stmt) {
		if (stmt != null) {
			try {
				stmt.close();
			} catch (SQLException sqlEx) {
				logger.error("sql exception while closing statement", sqlEx);
			}
			stmt = null;
		}
	}

	/**
	 * Does nothing while ensure is on, which is what keeps the shared connection open across
	 * helper calls; a failed close is only logged.
	 */
	public void closeConnection(Connection connection) {
		if (connection != null && !this.ensure) {
			try {
				connection.close();
			} catch (SQLException e) {
				logger.warn("Failed to close connection " + connection + "!", e);
			}
		}
	}

	/**
	 * Turning ensure on while it is already on throws; turning it off may be repeated. Switching
	 * on takes one connection from the handler and wraps it so that close() routes back through
	 * closeConnection; switching off drops the wrapper reference.
	 */
	public void setEnsure(boolean ensure) throws Exception {
		if (this.ensure && ensure) {
			throw new Exception("Simultaneous ensures are not allowed!");
		}

		this.ensure = ensure;
		if (ensure && ensureConnection == null) {
			Connection shared = connectionHandler.getConnection();
			// Closing the shared connection goes through closeConnection, so the helpers'
			// try-with-resources leave it open until ensure is off.
			ensureConnection = new WrappedConnection(shared) {
				@Override
				public void close() {
					closeConnection(shared);
				}
			};
		} else if (!ensure) {
			ensureConnection = null;
		}
	}

	/*
	 * Transactions always lay on the same connection! If you lay transactions
	 * on different connections, you cannot rollback the same as expected and
	 * the other way around.
	 */
	public synchronized void startTransaction(Connection connection, String callingMethod) throws SQLException {
		// The first call for a connection opens the transaction by switching off autocommit and
		// storing an empty stack; later calls only push a savepoint named after the caller.
		// Example: A starts (empty stack), B starts (stack [B]), B commits (pop B, release it), A
		// commits (stack empty, real commit).
		Stack<Savepoint> savepoints = transactions.get(connection);
		if (savepoints == null) {
			this.logger.debug("starting transaction for method '" + callingMethod + "'");
			savepoints = new Stack<Savepoint>();
			transactions.put(connection, savepoints);
			connection.setAutoCommit(false);
		} else {
			this.logger.debug("adding savepoint for method '" + callingMethod + "'");
			Savepoint savepoint = connection.setSavepoint(callingMethod);
			savepoints.push(savepoint);
		}
	}

	/**
	 * Mirrors startTransaction: with savepoints left, pops the top one and releases it after
	 * checking it was pushed under the same callingMethod; with an empty stack, commits, restores
	 * autocommit and forgets the connection. The outermost caller's name is never compared, since
	 * no savepoint records it.
	 */
	public synchronized void commitTransaction(Connection connection, String callingMethod) throws Exception {
		Stack<Savepoint> savepoints = transactions.get(connection);
		if (savepoints == null) {
			throw new Exception("Cannot commit transaction, no transaction started!");
		}

		if (savepoints.isEmpty()) {
			this.logger.debug("committing transaction for method '" + callingMethod + "'");
			connection.commit();
			connection.setAutoCommit(true);
			transactions.remove(connection);
		} else {
			this.logger.debug("releasing savepoint for method '" + callingMethod + "'");
			Savepoint savepoint = savepoints.pop();
			if (!savepoint.getSavepointName().equals(callingMethod)) {
				throw new Exception("method '" + callingMethod
						+ "' calls commitTransaction, but did not "
						+ "call startTransaction before (or method '" + savepoint.getSavepointName()
						+ "' called startTransaction in between)");
			}
			connection.releaseSavepoint(savepoint);
		}
	}

	/**
	 * Same stack handling as commitTransaction, but an inner call rolls back only to its own
	 * savepoint and leaves the outer transaction open, while the outermost call rolls back
	 * everything and restores autocommit.
	 */
	public synchronized void rollbackTransaction(Connection connection, String callingMethod) throws Exception {
		Stack<Savepoint> savepoints = transactions.get(connection);
		if (savepoints == null) {
			throw new Exception("Cannot rollback transaction, no transaction started!");
		}

		if (savepoints.isEmpty()) {
			this.logger.debug("rolling back transaction for method '" + callingMethod + "'");
			connection.rollback();
			connection.setAutoCommit(true);
			transactions.remove(connection);
		} else {
			Savepoint savepoint = savepoints.pop();
			if (!savepoint.getSavepointName().equals(callingMethod)) {
				throw new Exception(
						"method '" + callingMethod + "' calls rollbackTransaction, but did not "
						+ "call startTransaction before (or method '" + savepoint.getSavepointName()
						+ "' called startTransaction in between)");
			}
			this.logger.debug("rolling back transaction to savepoint for method '" + callingMethod + "'");
			connection.rollback(savepoint);
		}
	}

	/**
	 * Returns the one shared connection while ensure is set, otherwise a fresh connection from the
	 * handler. Callers close it through try-with-resources either way; the shared one only really
	 * closes once ensure is off.
	 */
	public Connection conn() throws Exception {
		if(ensure) {
			return ensureConnection;
		}
		return connectionHandler.getConnection();
	}




	/**
	 * Gets the connection through conn(), so under ensure the script runs on the shared
	 * connection.
	 */
	public void executeSqlTextFile(URL resource) throws Exception {

		try (
				Connection c = conn();
		) {
			executeSqlTextFile(c,resource);
		}
	}

	/**
	 * Splits the script into chunks at blank or whitespace-only lines and hands each chunk to
	 * executeSql, which splits further at semicolons. Example: the lines 'CREATE TABLE a (x
	 * INT);', '' and 'INSERT INTO a VALUES (1);' give two executeSql calls. The stream is decoded
	 * as UTF-8.
	 */
	public void executeSqlTextFile(Connection connection, URL resource) throws Exception {

		logger.info("executeSqlTextFile at {} ...", resource);
		StringBuffer sb = new StringBuffer();

		try(BufferedReader br =  new BufferedReader(new InputStreamReader(resource.openStream(), "utf-8"))
		) {
			// The loop reads until readLine() reports end of file.
			String line;
			while ((line = br.readLine()) != null) {
				sb.append(line + "\n");

				// A whitespace-only line ends the current chunk; the chunk is trimmed, and an
				// empty one, as after two blank lines in a row, is skipped.
				if (line.trim().length() <= 0) {
					String stmtString = sb.toString().trim();
					if (stmtString.length() > 0) {
						executeSql(connection,stmtString);
					}
					sb = new StringBuffer();
				}
			}

			// Text after the last blank line has no terminating blank line, so it is run here.
			String stmtString = sb.toString();
			if (stmtString.trim().length() > 0) {
				executeSql(connection,stmtString);
			}
		}

	}

	/**
	 * Null or blank input is a no-op. The trimmed text is cut at every semicolon and each piece
	 * runs as its own Statement in order; the first failure logs the whole text and is rethrown,
	 * so the pieces after it are not run.
	 */
	public void executeSql(Connection connection, String stmtString) throws Exception {

		if (stmtString == null) {
			return;
		}

		stmtString = stmtString.trim();
		if (stmtString.length() <= 0) {
			return;
		}

		// StringTokenizer skips empty tokens: 'A; B;' yields 'A' and ' B', and the trailing
		// semicolon adds nothing.
		StringTokenizer tokenizer = new StringTokenizer(stmtString, ";");
		while (tokenizer.hasMoreTokens()) {
			String token = tokenizer.nextToken();

			try (
					Statement stmt =  connection.createStatement()
			){

				logger.info("Executing SQL: {}",token);
				stmt.execute(token);

			} catch (Exception sqlEx) {
				logger.error("sql exception; stmtString was\n" + stmtString, sqlEx);
				throw sqlEx;
			}
		}
	}


	/**
	 * Uses getUnmanagedConnection rather than conn(), so ensure does not apply. Both statements go
	 * into one batch and run in the order added; the schema name is concatenated into the SQL
	 * text.
	 */
	public void createSchemaIfNotPresent() throws Exception {

		try(Connection connection = connectionHandler.getUnmanagedConnection();
		    Statement stmt = connection.createStatement()
		){
			stmt.addBatch("CREATE SCHEMA IF NOT EXISTS " + sqlSchema + " DEFAULT CHARACTER SET utf8");
			stmt.addBatch("USE "+sqlSchema);
			stmt.executeBatch();
		}
	}

	/**
	 * Class.getResource resolves the name relative to resourceSource's package unless it starts
	 * with a slash; a missing file fails with its name before any SQL runs.
	 */
	public void createTableIfNotPresent(Class<?> resourceSource, String tableName, String sqlCommandFile) throws Exception {
		URL scriptUrl = resourceSource.getResource(sqlCommandFile);
		if(scriptUrl==null){
			throw new Exception("SQL resource file "+sqlCommandFile+" not found");
		}
		createTableIfNotPresent(tableName, scriptUrl);
	}

	/**
	 * The script runs only when existTable finds no match; an existing table is left as it is.
	 */
	public void createTableIfNotPresent(String tableName, URL sqlCreateTableCommandFileUrl) throws Exception {
		if (!existTable(tableName)) {
			executeSqlTextFile(sqlCreateTableCommandFileUrl);
		}
	}


	/**
	 * Same resource resolution as the table variant, then delegates to the URL overload.
	 */
	public void createTableColumnIfNotPresent(Class<?> resourceSource, String tableName, String columnName, String sqlColCreateCommandFile) throws Exception {
		URL scriptUrl = resourceSource.getResource(sqlColCreateCommandFile);
		if(scriptUrl==null){
			throw new Exception("SQL resource file "+sqlColCreateCommandFile+" not found");
		}

		createTableColumnIfNotPresent(tableName, columnName, scriptUrl);
	}

		/**
		 * Runs the script only if existTableColumn finds no such column in the configured schema.
		 */
		public void createTableColumnIfNotPresent(String tableName, String columnName, URL sqlColCreateCommandFileUrl) throws Exception {
		if (!existTableColumn(tableName, columnName)) {
			executeSqlTextFile(sqlColCreateCommandFileUrl);
		}
	}


	/**
	 * Runs the index script only when existTableIndex finds no index of that name on the table.
	 */
	public void createIndexIfNotPresent(Class<?> resourceSource, String tableName, String indexName, String sqlIdxCreateCommandFile) throws Exception {

		URL scriptUrl = resourceSource.getResource(sqlIdxCreateCommandFile);
		if (!existTableIndex(tableName, indexName)) {
			executeSqlTextFile(scriptUrl);
		}
	}


	/**
	 * Runs on an unmanaged connection, so ensure does not apply.
	 */
	public void dropSchema() throws Exception {

		try(Connection connection = connectionHandler.getUnmanagedConnection();
		   Statement stmt = connection.createStatement()
		){
			stmt.execute("DROP SCHEMA "+ sqlSchema);
		}
	}


	/**
	 * SHOW TABLES LIKE treats the name as a pattern, so '_' and '%' in it act as wildcards; any
	 * returned row counts as present. No row makes fetchFirstResult return null, which becomes
	 * false.
	 */
	public boolean existTable(String table) throws Exception {

		Boolean exists = fetchFirstResult("SHOW TABLES LIKE ?", stmt -> stmt.setString(1, table), rs -> true);
		return exists != null ? exists : false;
	}

	public boolean existTableColumn(String table, String column) throws Exception {

		// The match is limited to the configured schema, as in existView, while existTable checks
		// the name without a schema.
		String stmtString =  "SELECT * FROM INFORMATION_SCHEMA.COLUMNS \n"
							+"WHERE TABLE_SCHEMA=? AND TABLE_NAME=? AND COLUMN_NAME= ?";

		// rs -> true maps any matching row to true; with no row fetchFirstResult yields null and
		// the method returns false.
		Boolean exists = fetchFirstResult(stmtString, stmt -> {
			stmt.setString(1, getSqlSchema());
			stmt.setString(2, table);
			stmt.setString(3, column);
		}, rs -> true);

		return exists != null ? exists : false;
	}

	/**
	 * Matches only views in the configured schema; the name goes through LIKE, so wildcard
	 * characters in it match as patterns.
	 */
	public boolean existView(String view) throws Exception {

		String stmtString = "SELECT table_name \n"
							+ "FROM information_schema.tables \n"
							+ "WHERE table_type='VIEW' \n"
							+ "   AND  table_schema=? \n"
							+ "   AND  table_name LIKE ?";

		Boolean exists = fetchFirstResult(stmtString, stmt -> {
			stmt.setString(1, getSqlSchema());
			stmt.setString(2, view);
		}, rs -> true);
		return exists != null ? exists : false;
	}

	/**
	 * A table name cannot be bound as a parameter, hence the quoting. Any row means the index
	 * exists; String.valueOf turns a null table name into the text null.
	 */
	public boolean existTableIndex(String tableName, String indexName) throws Exception {

		try (Connection connection = conn()) {

			// backticks inside the identifier are doubled; the index name is bound as a parameter
			String stmtString = "SHOW INDEX FROM `" + String.valueOf(tableName).replace("`", "``") + "` WHERE Key_name=?";
			try (PreparedStatement stmt = connection.prepareStatement(stmtString)) {
				stmt.setString(1, indexName);
				try (ResultSet resultSet = stmt.executeQuery()) {
					if (resultSet.next()) {
						return true;
					} else {
						return false;
					}
				}
			}
		}
	}

	/**
	 * Maps every row through eltCreationFn via fetchResults and returns the first element, or null
	 * for no rows; a first element that is itself null looks the same as no rows.
	 */
	public static <ELT> ELT fetchFirstResult(PreparedStatement stmt, ThrowingFunction<ResultSet,ELT> eltCreationFn) throws Exception {

		List<ELT> results = fetchResults(stmt, eltCreationFn);

		if(results.isEmpty()) {
			return null;
		} else {
			return results.get(0);
		}
	}

	/**
	 * Clears any parameters left on the statement, binds through stmtSetup, then runs it. Any
	 * failure, from preparing, binding, running or mapping, is wrapped in an Exception whose
	 * message holds stmt.toString() after binding, or the raw SQL text if the failure came
	 * earlier.
	 */
	public <ELT> ELT fetchFirstResult(Connection conn, String stmtAsString, ThrowingConsumer<PreparedStatement> stmtSetup, ThrowingFunction<ResultSet,ELT> eltCreationFn) throws Exception {

		String stmtStringWithArgs = stmtAsString;
		try(PreparedStatement stmt = conn.prepareStatement(stmtAsString)) {

			stmt.clearParameters(); //Empty trash!

			//set statement arguments
			stmtSetup.apply(stmt);
			stmtStringWithArgs = stmt.toString();

			//fetch result
			ELT result = fetchFirstResult(stmt, eltCreationFn);

			return result;
		}
		catch(Exception e) {
			throw new Exception("Error executing '"+stmtStringWithArgs+"': ", e);
		}
	}



	/**
	 * Takes a connection from conn() for this one query and closes it afterwards; under ensure
	 * that close is deferred.
	 */
	public <ELT> ELT fetchFirstResult(String stmtAsString, ThrowingConsumer<PreparedStatement> stmtSetup, ThrowingFunction<ResultSet,ELT> eltCreationFn) throws Exception {

		try(Connection conn = conn()) {
			return fetchFirstResult(conn, stmtAsString, stmtSetup, eltCreationFn);
		}
	}


	/**
	 * List counterpart of the String fetchFirstResult, with the same connection handling.
	 */
	public <ELT> List<ELT> fetchResults(String stmtAsString, ThrowingConsumer<PreparedStatement> stmtSetup, ThrowingFunction<ResultSet,ELT> eltCreationFn) throws Exception {

		try(Connection conn = conn()){
			return fetchResults(conn, stmtAsString, stmtSetup, eltCreationFn);
		}
	}

	/**
	 * Same clearing, binding and error wrapping as the Connection fetchFirstResult; returns every
	 * mapped row in result order, or an empty list.
	 */
	public <ELT> List<ELT> fetchResults(Connection conn, String stmtAsString, ThrowingConsumer<PreparedStatement> stmtSetup, ThrowingFunction<ResultSet,ELT> eltCreationFn) throws Exception {

		String stmtStringWithArgs = stmtAsString;
		try(PreparedStatement stmt = conn.prepareStatement(stmtAsString)) {

			stmt.clearParameters(); //Empty trash!
			stmtSetup.apply(stmt);
			stmtStringWithArgs = stmt.toString();

			List<ELT> results = fetchResults(stmt, eltCreationFn);

			return results;
		}
		catch(Exception e) {
			throw new Exception("Error executing '"+stmtStringWithArgs+"': ", e);
		}
	}

	/**
	 * Collects one element per row, in result order; the result set is closed before the list is
	 * returned.
	 */
	public static <ELT> List<ELT> fetchResults(PreparedStatement stmt, ThrowingFunction<ResultSet,ELT> eltCreationFn) throws Exception {

		try {

			List<ELT> results = new ArrayList<ELT>();

			try(ResultSet rs = stmt.executeQuery()) {


				while (rs.next()) {
					ELT elt = eltCreationFn.apply(rs);
					results.add(elt);
				}
			}

			return results;
		}
		catch(RuntimeException re) {
			Throwable cause = re;
			if(re.getCause()!=null) {
				cause = re.getCause();
			}
			if(cause instanceof Exception) {
				throw (Exception)cause;
			}
			else {
				throw re;
			}
		}
	}



	/**
	 * Map-building variant: gets a connection through conn() and delegates.
	 */
	public <K,V> Map<K,V> fillResults(String stmtAsString, ThrowingConsumer<PreparedStatement> stmtSetup, ThrowingBiConsumer<ResultSet,Map<K,V>> mapFillFn) throws Exception {


		try(Connection conn = conn()){
			return fillResults(conn, stmtAsString, stmtSetup, mapFillFn);
		}
	}


	/**
	 * mapFillFn receives each row together with the single map being built, so it decides the keys
	 * and what happens when a key repeats.
	 */
	public <K,V> Map<K,V> fillResults(Connection conn, String stmtAsString, ThrowingConsumer<PreparedStatement> stmtSetup, ThrowingBiConsumer<ResultSet,Map<K,V>> mapFillFn) throws Exception {

		String stmtStringWithArgs = stmtAsString;
		try(PreparedStatement stmt = conn.prepareStatement(stmtAsString)) {

			stmt.clearParameters(); //Empty trash!

			stmtSetup.apply(stmt);
			stmtStringWithArgs = stmt.toString();

			Map<K,V> results = fillResults(stmt, mapFillFn);

			return results;
		}
		catch(Exception e) {
			throw new Exception("Error executing '"+stmtStringWithArgs+"': ", e);
		}
	}

	/**
	 * Starts from an empty HashMap, so an empty result gives an empty map rather than null;
	 * runtime exceptions are unwrapped as in fetchResults.
	 */
	public static <K,V> Map<K,V> fillResults(PreparedStatement stmt, ThrowingBiConsumer<ResultSet,Map<K,V>> mapFillFn) throws Exception {

		try {

			Map<K,V> map = new HashMap<K,V>();

			try(ResultSet rs = stmt.executeQuery()) {

				while (rs.next()) {
					mapFillFn.apply(rs, map);
				}
			}

			return map;
		}
		catch(RuntimeException re) {
			Throwable cause = re;
			if(re.getCause()!=null) {
				cause = re.getCause();
			}
			if(cause instanceof Exception) {
				throw (Exception)cause;
			}
			else {
				throw re;
			}
		}
	}



	/**
	 * Row-at-a-time variant: the consumer handles each row and nothing is collected.
	 */
	public void forEach(String stmtAsString, ThrowingConsumer<PreparedStatement> stmtSetup, ThrowingConsumer<ResultSet> consumer) throws Exception {

		try(Connection conn = conn()) {
			forEach(conn, stmtAsString, stmtSetup, consumer);
		}
	}

	/**
	 * Same clearing, binding and error wrapping as the other Connection overloads.
	 */
	public void forEach(Connection conn, String stmtAsString, ThrowingConsumer<PreparedStatement> stmtSetup, ThrowingConsumer<ResultSet> consumer) throws Exception {

		String stmtStringWithArgs = stmtAsString;
		try(PreparedStatement stmt = conn.prepareStatement(stmtAsString)) {

			stmt.clearParameters(); //Empty trash!

			stmtSetup.apply(stmt);
			stmtStringWithArgs = stmt.toString();

			forEach(stmt, consumer);
		}
		catch(Exception e) {
			throw new Exception("Error executing '"+stmtStringWithArgs+"': ", e);
		}
	}

	/**
	 * The consumer runs once per row while the result set is open; the set is closed even if the
	 * consumer throws, and runtime exceptions are unwrapped as in fetchResults.
	 */
	public static void forEach(PreparedStatement stmt, ThrowingConsumer<ResultSet> consumer) throws Exception {

		try {

			try(ResultSet rs = stmt.executeQuery()) {

				while (rs.next()) {
					consumer.apply(rs);
				}
			}
		}
		catch(RuntimeException re) {
			Throwable cause = re;
			if(re.getCause()!=null) {
				cause = re.getCause();
			}
			if(cause instanceof Exception) {
				throw (Exception)cause;
			}
			else {
				throw re;
			}
		}
	}

	/**
	 * For statements without placeholders: binds nothing through NO_ARGS and returns the affected
	 * row count.
	 */
	public int executeUpdate(String stmtAsString) throws Exception {

		try(Connection conn = conn()) {
			return executeUpdate(conn, stmtAsString, NO_ARGS);
		}
	}

	public int executeUpdate(String stmtAsString, ThrowingConsumer<PreparedStatement> populateParams) throws Exception {

		try(Connection conn = conn()) {
			return executeUpdate(conn, stmtAsString, populateParams);
		}
	}

	/**
	 * Works on a statement the caller owns and may reuse: it is not closed here, and
	 * clearParameters drops values from an earlier call before populateParams binds new ones. If
	 * binding fails, the message uses the toString taken before clearing.
	 */
	public int executeUpdate(PreparedStatement stmt, ThrowingConsumer<PreparedStatement> populateParams) throws Exception {

		String stmtStringWithArgs = stmt.toString();
		try {

			stmt.clearParameters(); //Empty trash!

			populateParams.apply(stmt);

			stmtStringWithArgs = stmt.toString();

			int changes = stmt.executeUpdate();

			return changes;
		}
		catch(Exception e) {
			throw new Exception("Error executing '"+stmtStringWithArgs+"': ", e);
		}
	}

	/**
	 * Closes only the statement; the connection stays with the caller.
	 */
	public int executeUpdate(Connection conn, String stmtAsString, ThrowingConsumer<PreparedStatement> populateParams) throws Exception {

		try(PreparedStatement stmt = conn.prepareStatement(stmtAsString)) {

			return executeUpdate(stmt, populateParams);
		}
	}


	/**
	 * Prepares with RETURN_GENERATED_KEYS so the driver reports keys created by the update; the
	 * keys result set goes to fetchAutoIncrements, for instance GET_GENERATED_INT for one int key,
	 * and is closed afterwards. The affected row count is not returned.
	 */
	public <ELT> ELT executeUpdate(Connection conn, String stmtAsString, ThrowingConsumer<PreparedStatement> populateParams, ThrowingFunction<ResultSet,ELT> fetchAutoIncrements) throws Exception {

		String stmtStringWithArgs = stmtAsString;
		try(PreparedStatement stmt = conn.prepareStatement(stmtAsString, Statement.RETURN_GENERATED_KEYS)) {

			stmt.clearParameters(); //Empty trash!

			populateParams.apply(stmt);

			stmtStringWithArgs = stmt.toString();

			stmt.executeUpdate();

			try(ResultSet generatedKeys = stmt.getGeneratedKeys()) {
				ELT autoincr = fetchAutoIncrements.apply(generatedKeys);
				return autoincr;
			}
		}
		catch(Exception e) {
			throw new Exception("Error executing '"+stmtStringWithArgs+"':", e);
		}
	}



	public <ELT> ELT executeUpdate(String stmtAsString, ThrowingConsumer<PreparedStatement> populateParams, ThrowingFunction<ResultSet,ELT> fetchAutoIncrements) throws Exception {

		try(Connection conn = conn()) {
			return executeUpdate(conn, stmtAsString, populateParams, fetchAutoIncrements);
		}
	}


	/**
	 * Prepares and closes the statement; commit mode stays as the caller set it on the connection.
	 */
	public <T> int[] executeBatch(Connection conn, String stmtAsString, Iterator<T> iterator, ThrowingBiConsumer<PreparedStatement, T> populateParams) throws Exception {

		try(PreparedStatement stmt = conn.prepareStatement(stmtAsString)) {

			return executeBatch(stmt, iterator, populateParams);
		}
	}


	/**
	 * Adds one batch entry per iterator element, each bound by populateParams, then sends them in
	 * a single executeBatch; the array holds one update count per entry in iterator order. An
	 * empty iterator adds no entries.
	 */
	public <T> int[] executeBatch(PreparedStatement stmt, Iterator<T> iterator, ThrowingBiConsumer<PreparedStatement, T> populateParams) throws Exception {

		String stmtStringWithArgs = stmt.toString();
		try {

			stmt.clearParameters(); //Empty trash!

			while(iterator.hasNext()) {
				T t = iterator.next();
				populateParams.apply(stmt, t);
				stmt.addBatch();
			}

			stmtStringWithArgs = stmt.toString();

			int[] changes = stmt.executeBatch();

			return changes;
		}
		catch(Exception e) {
			throw new Exception("Error executing '"+stmtStringWithArgs+"': ", e);
		}
	}


	/**
	 * Disables autocommit so all entries are committed together, then commits and restores the
	 * previous autocommit value in nested finally blocks, so the restore runs even if commit
	 * throws.
	 */
	public <T> int[] executeBatch(String stmtAsString, Iterator<T> iterator, ThrowingBiConsumer<PreparedStatement, T> populateParams) throws Exception {

		try(Connection conn = conn()) {

			boolean autoCommit = conn.getAutoCommit();
			conn.setAutoCommit(false);
			try {
				int[] changes = executeBatch(conn, stmtAsString, iterator, populateParams);
				return changes;
			}
			finally {
				try{ conn.commit(); }
				finally{ conn.setAutoCommit(autoCommit); }
			}
		}
	}

	/**
	 * The whole batch runs once, and a single keys result set covering all entries goes to
	 * fetchAutoIncrements, which builds the list itself.
	 */
	public <T,ELT> List<ELT> executeBatch(Connection conn, String stmtAsString, Iterator<T> iterator, ThrowingBiConsumer<PreparedStatement, T> populateParams, ThrowingFunction<ResultSet,List<ELT>> fetchAutoIncrements) throws Exception {

		String stmtStringWithArgs = stmtAsString;
		try(PreparedStatement stmt = conn.prepareStatement(stmtAsString, Statement.RETURN_GENERATED_KEYS)) {

			stmt.clearParameters(); //Empty trash!

			while(iterator.hasNext()) {

				T t = iterator.next();
				populateParams.apply(stmt, t);
				stmt.addBatch();
			}

			stmtStringWithArgs = stmt.toString();

			stmt.executeBatch();

			try(ResultSet generatedKeys = stmt.getGeneratedKeys()) {
				List<ELT> autoincr = fetchAutoIncrements.apply(generatedKeys);
				return autoincr;
			}
		}
		catch(Exception e) {
			throw new Exception("Error executing '"+stmtStringWithArgs+"':", e);
		}
	}

	/**
	 * Gets a connection through conn(); unlike the plain String batch overload, this one leaves
	 * autocommit unchanged.
	 */
	public <T,ELT> List<ELT> executeBatch(String stmtAsString, Iterator<T> iterator, ThrowingBiConsumer<PreparedStatement, T> populateParams, ThrowingFunction<ResultSet,List<ELT>> fetchAutoIncrements) throws Exception {

		try(Connection conn = conn()) {
			return executeBatch(conn, stmtAsString, iterator, populateParams, fetchAutoIncrements);
		}
	}

	/**
	 * Runs shutdown when the garbage collector finalizes the object.
	 */
	@Override
	protected void finalize() throws Throwable {
		shutdown();
		super.finalize();
	}

	/**
	 * Closes the connection handler and nulls the field, so a second call does nothing; conn()
	 * reads that field.
	 */
	public void shutdown() throws Exception {
		if ( connectionHandler != null) {
			connectionHandler.close();
			connectionHandler = null;
		}
	}

}
