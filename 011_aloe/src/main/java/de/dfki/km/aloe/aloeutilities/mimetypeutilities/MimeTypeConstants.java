package de.dfki.km.aloe.aloeutilities.mimetypeutilities;

import java.util.ArrayList;
import java.util.Arrays;

/**
 *
 * Basic mime types and the mime type prefixes belonging to them
 */
public class MimeTypeConstants {

    // here we list the macro-types of data:
    // audio, documents, images, video, 3D models
    public static String MIME_TYPE_AUDIO = "audio";
    /**
     * Entries are prefixes matched with startsWith, so "audio/" matches every audio subtype.
     */
    public static String[] MIME_TYPE_AUDIO_PREFIXES = new String[]{"audio/"};
    public static String MIME_TYPE_DOCUMENT = "document";
    /**
     * The last entry has no trailing slash, so it matches every
     * "application/vnd.oasis.opendocument.*" type.
     */
    public static String[] MIME_TYPE_DOCUMENT_PREFIXES = new String[]{"application/pdf", "application/postscript", "application/msexcel", "application/vnd.ms-excel", "application/mspowerpoint", "application/vnd.ms-powerpoint", "application/msword", "application/rtf", "application/vnd.oasis.opendocument"};
    public static String MIME_TYPE_IMAGE = "image";
    public static String[] MIME_TYPE_IMAGE_PREFIXES = new String[]{"image/"};
    public static String MIME_TYPE_VIDEO = "video";
    public static String[] MIME_TYPE_VIDEO_PREFIXES = new String[]{"video/"};
    public static String MIME_TYPE_3D = "3d";
    public static String[] MIME_TYPE_3D_PREFIXES = new String[]{"application/l3d/"};
    // we save all usable types in an array in order to have access to them
    public static String[] BASIC_MIME_TYPES = new String[]{MIME_TYPE_AUDIO, MIME_TYPE_DOCUMENT, MIME_TYPE_IMAGE, MIME_TYPE_VIDEO, MIME_TYPE_3D};
    public static String[] BASIC_MIME_TYPES_TO_SHOW_IN_RESOURCE_TITLE = new String[]{MIME_TYPE_AUDIO, MIME_TYPE_VIDEO};

    /**
     * Omits 3D, so 3D models cannot be chosen as a search filter.
     */
    public static ArrayList<String> OFFERED_MIME_TYPES_FOR_SEARCH = new ArrayList<String>(Arrays.asList(new String[]{MIME_TYPE_AUDIO, MIME_TYPE_DOCUMENT, MIME_TYPE_IMAGE, MIME_TYPE_VIDEO}));

    // the order is important: it determines which is the basic mime type for each mime type
    public static String[][] MIME_TYPE_PREFIX_LISTS = new String[][]{MIME_TYPE_AUDIO_PREFIXES, MIME_TYPE_DOCUMENT_PREFIXES,
        MIME_TYPE_IMAGE_PREFIXES, MIME_TYPE_VIDEO_PREFIXES, MIME_TYPE_3D_PREFIXES};
}
