/*
 * Collects class URIs as string constants, so code compares and sends type identifiers through
 * shared names instead of retyping literals. Fields in an interface are implicitly public static
 * final, so each one is a compile-time constant inlined where it is used, and changing a value
 * means recompiling its users. The first four are full W3C RDF and RDFS URIs. The rest use a short
 * pimo: scheme, then a module name, then a class fragment, for example thing, informationelement,
 * life or task.
 */
package de.dfki.km.pimo.api;

public interface PimoClassesURIs
{

    public String RDFS_CLASS = "http://www.w3.org/2000/01/rdf-schema#Class";

    public String RDF_PROPERTY = "http://www.w3.org/1999/02/22-rdf-syntax-ns#Property";

    public String LITERAL = "http://www.w3.org/2000/01/rdf-schema#Literal";

    public String RDFS_RESOURCE = "http://www.w3.org/2000/01/rdf-schema#Resource";

    public String THING = "pimo:thing#Thing";

    public String PERSON = "pimo:thing#Person";

    public String AGENT = "pimo:thing#Agent";

    public String DOCUMENT = "pimo:thing#Document";

    public String TOPIC = "pimo:thing#Topic";

    public String LOCATION = "pimo:thing#Location";

    public String CITY = "pimo:thing#City";
    
    public String COUNTRY = "pimo:thing#Country";

    public String ORGANIZATION = "pimo:thing#Organization";

    public String PROJECT = "pimo:thing#Project";

    public String EVENT = "pimo:thing#Event";

    public String TASK = "pimo:task#Task";

    public String EMAIL_ADDRESS = "pimo:core#EmailAddress";

    public String INFORMATION_ELEMENT = "pimo:informationelement#InformationElement";

    /**
     * EMAIL_IE and EMAIL share the Email fragment but sit in different modules, informationelement
     * and thing, so they are two distinct URIs.
     */
    public String EMAIL_IE = "pimo:informationelement#Email";

    public String EMAIL = "pimo:thing#Email";

    public String FILE = "pimo:informationelement#File";

    public String FOLDER = "pimo:informationelement#Folder";

    public String SHAREDSPACE_FILE = "pimo:informationelement#SharedspaceFile";

    public String WEB_RESOURCE_IE = "pimo:informationelement#WebResource";

    /**
     * The same split applies here: WEBPAGE_IE and WEBPAGE differ only in module.
     */
    public String WEBPAGE_IE = "pimo:informationelement#Webpage";

    public String WEBPAGE = "pimo:thing#Webpage";
    
    public String WEBSITE = "pimo:thing#Website";

    public String MEDIA = "pimo:thing#Media";

    public String IMAGE = "pimo:thing#Image";

    public String VIDEO = "pimo:thing#Video";

    public String SOCIAL_EVENT = "pimo:thing#SocialEvent";

    public String MEETING = "pimo:thing#Meeting";

    public String CONFERENCE = "pimo:thing#Conference";

    public String JOB = "pimo:thing#Job";

    public String CONTRACT = "pimo:thing#Contract";

    public String TOOL = "pimo:thing#Tool";

    public String LIFE_SITUATION = "pimo:life#LifeSituation";

    public String NOTE = "pimo:thing#Note";

    public String GROUP = "pimo:thing#Group";

    public String CONTEXT = "pimo:context#Context";

    public String BIRTH = "pimo:life#Birth";

    public String VACATION = "pimo:life#Vacation";

    public String WEDDING = "pimo:life#Wedding";

    public String BUILDING = "pimo:thing#Building";

    public String ROOM = "pimo:thing#Room";

    public String STATE = "pimo:thing#State";

    public String MESSAGE = "pimo:thing#Message";

    public String SOFTWARE = "pimo:thing#Software";

    public String ONTOLOGY = "pimo:core#Ontology";

    public String COLLECTION = "pimo:thing#Collection";

    public String EXTERNAL_KNOWLEDGE_BASE = "pimo:knowledgebase#ExternalKnowledgeBase";

    /**
     * UsageStats alone uses mixed case rather than upper case, so references must spell it that
     * way.
     */
    public String UsageStats = "pimo:stats#UsageStats";
}
