/*
 * Central vocabulary of URN strings and lookup tables shared across the email-to-concept pipeline,
 * grouped into nested classes by area: concept URIs per dimension (Contact, Group, Location,
 * Organization, Topic), GUI panels, property and action keys, evidence sources and tunable
 * parameters. The TRANSLATIONS and Concept tables and the GUI superconcept map are keyed on the
 * concept and dimension URIs. Adding a concept therefore means adding it to its allConcepts set
 * and to the per-concept tables together. All tables are immutable and built during class
 * initialization, while several String and numeric fields are non-final shared static state.
 */
package de.dfki.km.email2pimo.vocabularies;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableBiMap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;

/**
 * This class holds all definitions of URIs used by E2P
 */
public class E2P{

    public static final String PIMOConcept = "urn:email2pimo:pimoconcept";
    public static final String PIMORelevance = "urn:email2pimo:pimorelevance";

    /**
     * Not final, unlike the two URIs above: any code may reassign it at runtime, and every later
     * reader sees the new value.
     */
    public static String USER = "urn:email2pimo:user";

    public static String PATTERN_EMAIL_ALIAS = "urn:email2pimp:pattern:emailAlias";
    
    public static final ImmutableMap<String, String> stopwords;
    static{
        // Maps a language name to the stopword gazetteer URI for that language; "unknown"
        // deliberately reuses the English gazetteer URI, so a lookup for an undetected language
        // still yields a usable list.
        stopwords = ImmutableMap.of("english", "urn:email2pimo:gazetteer:stopwords:english", 
                "german", "urn:email2pimo:gazetteer:stopwords:german", 
                "unknown", "urn:email2pimo:gazetteer:stopwords:english");
    }
    
    
    /**
     * URIs naming the five GUI panels, plus maps linking them to display labels and to the
     * superconcept each panel shows.
     */
    public static class GUI{
        public static final String contactsPanel = "urn:email2pimo:gui:contactsPanel";
        public static final String groupsPanel = "urn:email2pimo:gui:groupsPanel";
        public static final String locationsPanel = "urn:email2pimo:gui:locationsPanel";
        public static final String organizationsPanel = "urn:email2pimo:gui:organizationsPanel";
        public static final String topicsPanel = "urn:email2pimo:gui:topicsPanel";
        
        
        public static final ImmutableBiMap<String, String> panelUri2humanReadable;
        static{
            // A bimap, so inverse() turns a label such as "Contacts" back into the panel URI;
            // Guava rejects duplicate values at build time, so each label must stay distinct.
            panelUri2humanReadable = ImmutableBiMap.of(
                    contactsPanel, "Contacts",
                    groupsPanel, "Groups",
                    locationsPanel, "Locations",
                    organizationsPanel, "Organizations",
                    topicsPanel, "Topics / Projects");
        }
        
        
        /**
         * Keyed only by the five superconcepts, so a subconcept must first go through
         * Concept.superconceptOf: Location.city gives Location.location, which maps to
         * locationsPanel.
         */
        public static final ImmutableMap<String, String> superconcept2panelUri = ImmutableMap.of(
                Contact.contact, contactsPanel,
                Group.group, groupsPanel,
                Location.location, locationsPanel,
                Organization.organization, organizationsPanel,
                Topic.topic, topicsPanel);
    }

    public static final class TRANSLATIONS{

        public static final ImmutableBiMap<String, String> FOAF_TO_E2P;
        static{
            // Maps the FOAF name predicates to the contact name predicates; inverse() gives the
            // reverse direction, from hasLastname back to FOAF surname.
            FOAF_TO_E2P = ImmutableBiMap.of(FOAF.givenname.toString(), Contact.hasFirstname, 
                    FOAF.surname.toString(), Contact.hasLastname);
        }
        
        public static final ImmutableBiMap<String, String> dimensionUri2panelUri;
        static{
            // One panel per dimension; together with GUI.panelUri2humanReadable this turns a
            // dimension URI into a panel label, for example the Topic dimension to topicsPanel to
            // "Topics / Projects".
            dimensionUri2panelUri = ImmutableBiMap.of(
                    Contact.dimensionUri, GUI.contactsPanel,
                    Group.dimensionUri, GUI.groupsPanel,
                    Location.dimensionUri, GUI.locationsPanel,
                    Organization.dimensionUri, GUI.organizationsPanel,
                    Topic.dimensionUri, GUI.topicsPanel);
        }
        
        
        public static final ImmutableBiMap<String, String> conceptUri2dbConfColumn;
        static{
            // Same fourteen keys as Concept.conceptUri2superConceptUri. Being a bimap, each column
            // name must be unique, and inverse() recovers the concept URI from a column name.
            conceptUri2dbConfColumn = new ImmutableBiMap.Builder<String, String>()
            .put(Contact.contact, "contact_conf")
            .put(Contact.person, "contact_person_conf")
            .put(Contact.discussion, "contact_discussion_conf")
            .put(Contact.announcement, "contact_announcement_conf")
            .put(Group.group, "group_conf")
            .put(Group.discussion, "group_discussion_conf")
            .put(Location.location, "location_conf")
            .put(Location.city, "location_city_conf")
            .put(Location.country, "location_country_conf")
            .put(Organization.organization, "organization_conf")
            .put(Organization.company, "organization_company_conf")
            .put(Organization.university, "organization_university_conf")
            .put(Topic.topic, "topic_conf")
            .put(Topic.project, "topic_project_conf")
            .build();
        }
    }
    
    
    public static final class FUNCTIONS{
        
        /**
         * Wraps the bimap lookup as a Guava Function so it can be passed to Guava transforms; for
         * a URI absent from the table, apply returns null instead of throwing.
         */
        public static final Function<String, String> conceptUri2dbConfColumn;
        static{
            conceptUri2dbConfColumn = new Function<String, String>() {
                @Override
                public String apply(String from) {
                    return TRANSLATIONS.conceptUri2dbConfColumn.get(from);
                }
            };
        }
    }
    
    
    
    /**
     * Only the key URIs of configurable properties; no values or defaults are defined here. Each
     * key is the private prefix plus a dimension-scoped suffix.
     */
    public static class Properties{
        private static final String prefix = "urn:email2pimo:property:";
        
        public static final String contactOccurrenceThreshold = prefix + "contact:occurrenceThreshold"; 
        public static final String contactCAFAlpha = prefix + "contact:cafAlpha"; 
        public static final String contactCAFBeta = prefix + "contact:cafBeta"; 
        public static final String contactCBFPlateau = prefix + "contact:cbfPlateau"; 
        public static final String contactRFYears = prefix + "contact:rfYears";
        public static final String contactUseNameGazetteer = prefix + "contact:useNameGazetteer";
        public static final String contactPatternRounds = prefix + "contact:patternRounds";
        public static final String contactSimilarityClass = prefix + "contact:similarity";
        public static final String contactMergeThreshold = prefix + "contact:mergeThreshold";
        
        
        public static final String groupMinEmailSize = prefix + "group:minEmailSize";
        public static final String groupMinMemberSize = prefix + "group:minMemberSize";
        public static final String locationPatternPostalCodesThresh = prefix + "location:pattern:postalCodesThresh";
    }
    
    
    public static class Actions{
        /**
         * Every action URI is this prefix plus the action name, for example
         * "urn:email2pimo:action:guiRefreshPanels".
         */
        private static final String prefix = "urn:email2pimo:action:";
        public static final String guiDisplayStatusMessage = prefix+"guiDisplayStatusMessage";
        public static final String guiSelectConcepts = prefix+"guiSelectConcepts";
        public static final String guiRefreshPanels = prefix+"guiRefreshPanels";
        public static final String guiContactsWorker = prefix+"guiContactsWorker";
    }
    
    
    public static class Concept{
        public static final String prefix = "urn:email2pimo:concept:";
        
        
        /**
         * A lazy view concatenating the five allConcepts sets in dimension order, with nothing
         * copied; since those sets are immutable, the view always yields the same fourteen URIs.
         */
        public static final Iterable<String> allE2PConcepts =
                Iterables.concat(Contact.allConcepts, Group.allConcepts,
                        Location.allConcepts, Organization.allConcepts, 
                        Topic.allConcepts);
       
        /**
         * Unlike a plain map lookup, it fails fast: Contact.person gives Contact.contact, a
         * superconcept gives itself, and any URI outside the table throws IllegalArgumentException
         * rather than returning null.
         */
        public static String superconceptOf(final String child){
            String result = conceptUri2superConceptUri.get(child);
            if(result == null){
                throw new IllegalArgumentException("Superclass of concept '"+child+"' not known." );
            }
            return result;
        }
    
        public static final ImmutableMap<String, String> conceptUri2superConceptUri;
        static{
            // Each superconcept maps to itself, so superconceptOf can be applied to any concept
            // without a special case. The builder throws at class initialization if a key is
            // repeated; the two "discussion" URIs differ by path, so they do not clash.
            conceptUri2superConceptUri = new ImmutableMap.Builder<String, String>()
            .put(Contact.contact, Contact.contact)
            .put(Contact.person, Contact.contact)
            .put(Contact.discussion, Contact.contact)
            .put(Contact.announcement, Contact.contact)
            .put(Group.group, Group.group)
            .put(Group.discussion, Group.group)
            .put(Location.location, Location.location)
            .put(Location.city, Location.location)
            .put(Location.country, Location.location)
            .put(Organization.organization, Organization.organization)
            .put(Organization.company, Organization.organization)
            .put(Organization.university, Organization.organization)
            .put(Topic.topic, Topic.topic)
            .put(Topic.project, Topic.topic)
            .build();
        }
        
        
        /**
         * Display names must be unique because the bimap rejects duplicate values; this is why the
         * two discussion concepts read "Discussion List" and "Discussion Group". inverse() maps a
         * shown name back to its concept URI.
         */
        public static final ImmutableBiMap<String, String> conceptUri2humanReadable =
                new ImmutableBiMap.Builder<String, String>()
            .put(Contact.contact, "Contact")
            .put(Contact.person, "Person")
            .put(Contact.discussion, "Discussion List")
            .put(Contact.announcement, "Announcement List")
            .put(Group.group, "Group")
            .put(Group.discussion, "Discussion Group")
            .put(Location.location, "Location")
            .put(Location.city, "City")
            .put(Location.country, "Country")
            .put(Organization.organization, "Organization")
            .put(Organization.company, "Company")
            .put(Organization.university, "University")
            .put(Topic.topic, "Topic")
            .put(Topic.project, "Project")
            .build();
    }
    
    
    public static class Folder{
        /**
         * Non-final like the Email URIs, so they can be reassigned at runtime.
         */
        public static String mapContactCount = "urn:email2pimo:folder:mapContactCount";
        public static String mapContactCountRek = "urn:email2pimo:folder:mapContactCountRek";
    }
    
    
    public static class Contact{
        /**
         * The four contact concept URIs and the name predicates below all start with this prefix.
         */
        public static final String PREFIX = "urn:email2pimo:contact:";
        
        
        public static final String dimensionUri = "urn:email2pimo:dimension:contacts";
        
        public static final String contact = "urn:email2pimo:contact:contact";
        public static final String person = "urn:email2pimo:contact:person";
        public static final String discussion = "urn:email2pimo:contact:discussion";
        public static final String announcement = "urn:email2pimo:contact:announcement";

        /**
         * All contact concept URIs, including the contact super concept.
         */
        public static final ImmutableSet<String> allConcepts = ImmutableSet.of(
                contact, person, discussion, announcement);
        
        
        public static final String hasFirstname = "urn:email2pimo:contact:hasFirstname";
        public static final String hasFirstnamePart = "urn:email2pimo:contact:hasFirstnamePart";
        public static final String hasMiddlename = "urn:email2pimo:contact:hasMiddlename";
        public static final String hasMiddlenamePart = "urn:email2pimo:contact:hasMiddlenamePart";
        public static final String hasLastname = "urn:email2pimo:contact:hasLastname";
        public static final String hasLastnamePart = "urn:email2pimo:contact:hasLastnamePart";
        public static final String hasNickname = "urn:email2pimo:contact:hasNickname";

        /**
         * The six name-part predicates in a fixed order, each full predicate followed by its part
         * predicate; hasNickname is left out.
         */
        public static final ImmutableList<String> ALL_TYPE_PREDICATES = ImmutableList.of(
                hasFirstname, hasFirstnamePart,
                hasMiddlename, hasMiddlenamePart,
                hasLastname, hasLastnamePart
                );


        /**
         * Pairs each full-name predicate with its part predicate; inverse() maps a part predicate
         * back, for example hasLastnamePart to hasLastname.
         */
        public static final ImmutableBiMap<String, String> FULL_TO_PART = ImmutableBiMap.of(
                hasFirstname, hasFirstnamePart,
                hasMiddlename, hasMiddlenamePart,
                hasLastname, hasLastnamePart);


        public static final String academicDegreeToken = "urn:email2pimo:contact:academicDegreeToken";
        public static final String academicDegreePrefix = "urn:email2pimo:contact:academicDegreePrefix";
    }
    
    
    public static class Email{
        /**
         * Only cleanedPlainText and language are final; the other URIs here can be reassigned at
         * runtime.
         */
        public static String hasListId = "urn:email2pimo:email:hasListId";
        public static String listId = "urn:email2pimo:email:listId";
        public static String listIdIdentifier = "urn:email2pimo:email:listId:identifier";
        public static String listIdName = "urn:email2pimo:email:listId:name";
        public static String hasUndisclosedRecipients = "urn:email2pimo:email:hasUndisclosedRecipients";
        public static String userNotAddressed = "urn:email2pimo:email:userNotAddressed";
        public static String quoteStartPatterns = "urn:email2pimo:email:quoteStartPatterns";
        public static final String cleanedPlainText = "urn:email2pimo:email:cleanedPlainText";
        public static final String language = "urn:email2pimo:email:language";
    }
    
    public static class Group{
        public static final String dimensionUri = "urn:email2pimo:dimension:groups";
        
        /**
         * Only this dimension defines a concept-prefix constant; its concept URIs are the two
         * below.
         */
        public static final String conceptPrefix = "urn:email2pimo:concept:group:";
        public static final String group = "urn:email2pimo:group";
        public static final String discussion = "urn:email2pimo:group:discussion";
        /**
         * Group and discussion are the two concepts of this dimension; the group URI is also its
         * superconcept.
         */
        public static final ImmutableSet<String> allConcepts = ImmutableSet.of(group, discussion);
    }
    
    
    public static final class Location{
        public static final String dimensionUri = "urn:email2pimo:dimension:locations";
        
        public static final String location = "urn:email2pimo:location:location";
        public static final String city = "urn:email2pimo:location:city";
        public static final String country = "urn:email2pimo:location:country";
        /**
         * Location is the superconcept of city and country, as recorded in
         * Concept.conceptUri2superConceptUri.
         */
        public static final ImmutableSet<String> allConcepts = ImmutableSet.of(location, city, country);
    }
    
    
    public static final class Organization{
        public static final String dimensionUri = "urn:email2pimo:dimension:organizations";
        
        public static final String organization = "urn:email2pimo:organization";
        public static final String company = "urn:email2pimo:organization:company";
        public static final String university = "urn:email2pimo:organization:university";
        /**
         * The organization URI is the superconcept here; company and university are its children.
         */
        public static final ImmutableSet<String> allConcepts = ImmutableSet.of(organization, company, university);
        
        public static final String hasTypeOfBusinessEntity = "urn:email2pimo:hasTypeOfBusinessEntity";
    }
    
    
    public static final class Topic{
        public static final String dimensionUri = "urn:email2pimo:dimension:topics";
        
        public static final String topic = "urn:email2pimo:topic:topic";
        public static final String project = "urn:email2pimo:topic:project";
        /**
         * Project is the only child concept under the topic superconcept.
         */
        public static final ImmutableSet<String> allConcepts = ImmutableSet.of(topic, project);
    }
    
    
    /**
     * Predicate URIs that attach a source and a score to a piece of evidence; the EvSrc values
     * below are candidate objects for the source predicate.
     */
    public static class Evidence{
        public static final String source = "urn:email2pimo:evidence:source";
        public static final String score = "urn:email2pimo:evidence:score";
    }
    
    
    public static class EvSrc{
        /**
         * Equals Evidence.source followed by ":", so every source URI below nests under that
         * predicate. The fields are concatenated once at class initialization; reassigning prefix
         * later leaves them unchanged.
         */
        private static String prefix = "urn:email2pimo:evidence:source:";
        
        public static String userInput = prefix+"userInput";
        public static String contactClassifier = prefix + "contactClassifier";
        public static String contactLabels = prefix + "contactLabels";
        public static String nameGazetteers = prefix + "nameGazetteers";
        public static String emailAliasPatterns = prefix + "emailAliasPatterns";
        public static String contactMergerLabels = prefix + "contactMergerLabels";
        public static String topicCandidateGeneration= prefix + "topicCandidateGeneration";
        public static String topicDisambiguation= prefix + "topicDisambiguation";
        
        public static String labelOccurrenceCount = prefix + "labelOccurrenceCount";
        public static String tempLabelOccurrenceCount = prefix + "tempLabelOccurrenceCount";
    }
    
    
    public static class Parameters{
        /**
         * The first two are final constants; the remaining fields are mutable statics shared by
         * every reader, so changing one at runtime affects all later uses.
         */
        public static final double threshNonCharactersInLabel = .4;
        public static final int workpackageSize = 500;
        
        public static int minConceptLength = 3;
        /**
         * Integer.MAX_VALUE leaves the length unbounded from above by default, so only
         * minConceptLength limits it until this is reassigned.
         */
        public static int maxConceptLength = Integer.MAX_VALUE;
        
        public static double emailAliasPatternGenerationMinLabelScore = 0.6;
        public static double emailAliasPatternGenerationMinConfValue = 0.1;

        /**
         * Defaults to 1.0, the top of the confidence range in which the other thresholds (0.1,
         * 0.6, 0.9) lie.
         */
        public static double evidenceSourceDefaultConfidence = 1.0;
        
        public static double mergeThreshConf = 0.9;
    }
}
