package de.dfki.km.exact.ontology;

/**
 * <pre>
 *                      ||||||||||            ||||||||||                                                           ||||||||||||
 *                                                                                                                   ||||   ||||
 *                                                                                                                   ||||   ||||
 *                                                    ||||  ||||||||                                                 ||||   ||||
 *               ||||    ||||      ||||   ||||    ||||||||  ||||                ||||  ||||     ||||       ||||      ||||   ||||
 *                             ||||      ||||  ||||||||      ||||      ||||  ||||      ||||        ||||                ||||
 *     ||||||  ||||||  ||||  ||||||||  ||||  ||||  ||||     ||||       ||||||||      ||||      ||||      ||||    ||||||||||
 *  ||||   ||||  ||||       ||||      ||||  ||||  ||||     ||||      ||||  ||||      ||||      ||||      ||||   ||||   ||||
 *  ||||||||||   ||||      ||||      ||||  ||||  ||||     ||||      ||||    ||||     ||||      ||||      ||||   ||||   ||||
 *  ||||         ||||    ||||  ||||  ||||  ||||  ||||     ||||      ||||     ||||    ||||      ||||      ||||   ||||   ||||
 *  ||||||||||   ||||  ||||||||||||  ||||  ||||   ||||    ||||     ||||      ||||    ||||    ||||||||  ||||||||||||||  ||||
 *     ||||
 * 
 * PSYTO
 * 
 * <pre>
 */
public interface PSYTO {
    /**
     * The ontology's namespace: {@value}
     */
    public static final String NS_PSYTO = new String("http://www.lab.example/km/ontology/team/psyto#");

    /**
     * {@value}
     */
    public static final String Assignment = new String("http://www.lab.example/km/ontology/team/psyto#Assignment");

    /**
     * {@value}
     */
    public static final String BoundAnswer = new String("http://www.lab.example/km/ontology/team/psyto#BoundAnswer");

    /**
     * {@value}
     */
    public static final String Attribute = new String("http://www.lab.example/km/ontology/team/psyto#Attribute");

    /**
     * {@value}
     */
    public static final String Reassignation = new String("http://www.lab.example/km/ontology/team/psyto#Reassignation");

    /**
     * {@value}
     */
    public static final String Essay = new String("http://www.lab.example/km/ontology/team/psyto#Essay");

    /**
     * {@value}
     */
    public static final String FreeAnswer = new String("http://www.lab.example/km/ontology/team/psyto#FreeAnswer");

    /**
     * {@value}
     */
    public static final String Reply = new String("http://www.lab.example/km/ontology/team/psyto#Reply");

    /**
     * {@value}
     */
    public static final String Resource = new String("http://www.lab.example/km/ontology/team/psyto#Resource");

    /**
     * {@value}
     */
    public static final String Value = new String("http://www.lab.example/km/ontology/team/psyto#Value");

    /**
     * {@value}
     */
    public static final String Test = new String("http://www.lab.example/km/ontology/team/psyto#Test");

    /**
     * {@value}
     */
    public static final String Completion = new String("http://www.lab.example/km/ontology/team/psyto#Completion");

    /**
     * {@value}
     */
    public static final String String = new String("http://www.lab.example/km/ontology/team/psyto#String");

    /**
     * {@value}
     */
    public static final String DynamicTest = new String("http://www.lab.example/km/ontology/team/psyto#DynamicTest");

    /**
     * {@value}
     */
    public static final String Login = new String("http://www.lab.example/km/ontology/team/psyto#Login");

    /**
     * {@value}
     */
    public static final String Supplement = new String("http://www.lab.example/km/ontology/team/psyto#Supplement");

    /**
     * {@value}
     */
    public static final String QuestionaryElement = new String("http://www.lab.example/km/ontology/team/psyto#QuestionaryElement");

    /**
     * {@value}
     */
    public static final String DecisionSet = new String("http://www.lab.example/km/ontology/team/psyto#DecisionSet");

    /**
     * {@value}
     */
    public static final String BoundAnswerFormat = new String("http://www.lab.example/km/ontology/team/psyto#BoundAnswerFormat");

    /**
     * {@value}
     */
    public static final String Instruction = new String("http://www.lab.example/km/ontology/team/psyto#Instruction");

    /**
     * {@value}
     */
    public static final String Decision = new String("http://www.lab.example/km/ontology/team/psyto#Decision");

    /**
     * {@value}
     */
    public static final String Number = new String("http://www.lab.example/km/ontology/team/psyto#Number");

    /**
     * {@value}
     */
    public static final String SupplementFormat = new String("http://www.lab.example/km/ontology/team/psyto#SupplementFormat");

    /**
     * {@value}
     */
    public static final String FreeAnswerFormat = new String("http://www.lab.example/km/ontology/team/psyto#FreeAnswerFormat");

    /**
     * {@value}
     */
    public static final String Rating = new String("http://www.lab.example/km/ontology/team/psyto#Rating");

    /**
     * {@value}
     */
    public static final String Float = new String("http://www.lab.example/km/ontology/team/psyto#Float");

    /**
     * {@value}
     */
    public static final String AnswerFormat = new String("http://www.lab.example/km/ontology/team/psyto#AnswerFormat");

    /**
     * {@value}
     */
    public static final String Boolean = new String("http://www.lab.example/km/ontology/team/psyto#Boolean");

    /**
     * {@value}
     */
    public static final String Pool = new String("http://www.lab.example/km/ontology/team/psyto#Pool");

    /**
     * {@value}
     */
    public static final String MultipleChoice = new String("http://www.lab.example/km/ontology/team/psyto#MultipleChoice");

    /**
     * {@value}
     */
    public static final String Skill = new String("http://www.lab.example/km/ontology/team/psyto#Skill");

    /**
     * {@value}
     */
    public static final String Proband = new String("http://www.lab.example/km/ontology/team/psyto#Proband");

    /**
     * {@value}
     */
    public static final String EssayFormat = new String("http://www.lab.example/km/ontology/team/psyto#EssayFormat");

    /**
     * {@value}
     */
    public static final String RatingScale = new String("http://www.lab.example/km/ontology/team/psyto#RatingScale");

    /**
     * {@value}
     */
    public static final String Answer = new String("http://www.lab.example/km/ontology/team/psyto#Answer");

    /**
     * {@value}
     */
    public static final String Questionary = new String("http://www.lab.example/km/ontology/team/psyto#Questionary");

    /**
     * {@value}
     */
    public static final String Choice = new String("http://www.lab.example/km/ontology/team/psyto#Choice");

    /**
     * {@value}
     */
    public static final String StaticTest = new String("http://www.lab.example/km/ontology/team/psyto#StaticTest");

    /**
     * {@value}
     */
    public static final String Question = new String("http://www.lab.example/km/ontology/team/psyto#Question");

    /**
     * {@value}
     */
    public static final String Integer = new String("http://www.lab.example/km/ontology/team/psyto#Integer");

    /**
     * {@value}
     */
    public static final String Domain = new String("http://www.lab.example/km/ontology/team/psyto#Domain");

    /**
     * {@value}
     */
    public static final String integerValue = new String("http://www.lab.example/km/ontology/team/psyto#integerValue");

    /**
     * {@value}
     */
    public static final String index = new String("http://www.lab.example/km/ontology/team/psyto#index");

    /**
     * {@value}
     */
    public static final String level = new String("http://www.lab.example/km/ontology/team/psyto#level");

    /**
     * {@value}
     */
    public static final String nickname = new String("http://www.lab.example/km/ontology/team/psyto#nickname");

    /**
     * {@value}
     */
    public static final String skip = new String("http://www.lab.example/km/ontology/team/psyto#skip");

    /**
     * {@value}
     */
    public static final String minWordLimit = new String("http://www.lab.example/km/ontology/team/psyto#minWordLimit");

    /**
     * {@value}
     */
    public static final String yearOfBirth = new String("http://www.lab.example/km/ontology/team/psyto#yearOfBirth");

    /**
     * {@value}
     */
    public static final String choiceNumber = new String("http://www.lab.example/km/ontology/team/psyto#choiceNumber");

    /**
     * {@value}
     */
    public static final String floatValue = new String("http://www.lab.example/km/ontology/team/psyto#floatValue");

    /**
     * {@value}
     */
    public static final String description = new String("http://www.lab.example/km/ontology/team/psyto#description");

    /**
     * {@value}
     */
    public static final String domainName = new String("http://www.lab.example/km/ontology/team/psyto#domainName");

    /**
     * {@value}
     */
    public static final String supplementNumber = new String("http://www.lab.example/km/ontology/team/psyto#supplementNumber");

    /**
     * {@value}
     */
    public static final String booleanValue = new String("http://www.lab.example/km/ontology/team/psyto#booleanValue");

    /**
     * {@value}
     */
    public static final String cancel = new String("http://www.lab.example/km/ontology/team/psyto#cancel");

    /**
     * {@value}
     */
    public static final String email = new String("http://www.lab.example/km/ontology/team/psyto#email");

    /**
     * {@value}
     */
    public static final String example = new String("http://www.lab.example/km/ontology/team/psyto#example");

    /**
     * {@value}
     */
    public static final String name = new String("http://www.lab.example/km/ontology/team/psyto#name");

    /**
     * {@value}
     */
    public static final String hint = new String("http://www.lab.example/km/ontology/team/psyto#hint");

    /**
     * {@value}
     */
    public static final String paraphrase = new String("http://www.lab.example/km/ontology/team/psyto#paraphrase");

    /**
     * {@value}
     */
    public static final String maxWordLimit = new String("http://www.lab.example/km/ontology/team/psyto#maxWordLimit");

    /**
     * {@value}
     */
    public static final String password = new String("http://www.lab.example/km/ontology/team/psyto#password");

    /**
     * {@value}
     */
    public static final String introduction = new String("http://www.lab.example/km/ontology/team/psyto#introduction");

    /**
     * {@value}
     */
    public static final String stringValue = new String("http://www.lab.example/km/ontology/team/psyto#stringValue");

    /**
     * {@value}
     */
    public static final String denotation = new String("http://www.lab.example/km/ontology/team/psyto#denotation");

    /**
     * {@value}
     */
    public static final String questionNumber = new String("http://www.lab.example/km/ontology/team/psyto#questionNumber");

    /**
     * {@value}
     */
    public static final String attribute = new String("http://www.lab.example/km/ontology/team/psyto#attribute");

    /**
     * {@value}
     */
    public static final String domain = new String("http://www.lab.example/km/ontology/team/psyto#domain");

    /**
     * {@value}
     */
    public static final String proband = new String("http://www.lab.example/km/ontology/team/psyto#proband");

    /**
     * {@value}
     */
    public static final String hasQuestionaryElement = new String("http://www.lab.example/km/ontology/team/psyto#hasQuestionaryElement");

    /**
     * {@value}
     */
    public static final String rating = new String("http://www.lab.example/km/ontology/team/psyto#rating");

    /**
     * {@value}
     */
    public static final String question = new String("http://www.lab.example/km/ontology/team/psyto#question");

    /**
     * {@value}
     */
    public static final String decision = new String("http://www.lab.example/km/ontology/team/psyto#decision");

    /**
     * {@value}
     */
    public static final String positive = new String("http://www.lab.example/km/ontology/team/psyto#positive");

    /**
     * {@value}
     */
    public static final String hasChoice = new String("http://www.lab.example/km/ontology/team/psyto#hasChoice");

    /**
     * {@value}
     */
    public static final String hasDomain = new String("http://www.lab.example/km/ontology/team/psyto#hasDomain");

    /**
     * {@value}
     */
    public static final String hasChoiceElement = new String("http://www.lab.example/km/ontology/team/psyto#hasChoiceElement");

    /**
     * {@value}
     */
    public static final String hasSupplement = new String("http://www.lab.example/km/ontology/team/psyto#hasSupplement");

    /**
     * {@value}
     */
    public static final String answer = new String("http://www.lab.example/km/ontology/team/psyto#answer");

    /**
     * {@value}
     */
    public static final String login = new String("http://www.lab.example/km/ontology/team/psyto#login");

    /**
     * {@value}
     */
    public static final String pool = new String("http://www.lab.example/km/ontology/team/psyto#pool");

    /**
     * {@value}
     */
    public static final String questionary = new String("http://www.lab.example/km/ontology/team/psyto#questionary");

    /**
     * {@value}
     */
    public static final String negative = new String("http://www.lab.example/km/ontology/team/psyto#negative");

    /**
     * {@value}
     */
    public static final String hasGraduation = new String("http://www.lab.example/km/ontology/team/psyto#hasGraduation");

    /**
     * {@value}
     */
    public static final String hasReply = new String("http://www.lab.example/km/ontology/team/psyto#hasReply");

    /**
     * {@value}
     */
    public static final String hasQuestion = new String("http://www.lab.example/km/ontology/team/psyto#hasQuestion");

    /**
     * {@value}
     */
    public static final String hasSkill = new String("http://www.lab.example/km/ontology/team/psyto#hasSkill");

    /**
     * {@value}
     */
    public static final String refer = new String("http://www.lab.example/km/ontology/team/psyto#refer");

    /**
     * {@value}
     */
    public static final String hasCompletion = new String("http://www.lab.example/km/ontology/team/psyto#hasCompletion");

    /**
     * {@value}
     */
    public static final String hasQuestionary = new String("http://www.lab.example/km/ontology/team/psyto#hasQuestionary");

    /**
     * {@value}
     */
    public static final String text = new String("http://www.lab.example/km/ontology/team/psyto#text");

    /**
     * {@value}
     */
    public static final String format = new String("http://www.lab.example/km/ontology/team/psyto#format");

}
