/*
 * Describes the local part of email addresses in one domain as an ordered list of components whose
 * regexes are concatenated into a single pattern. generateFromEmailAddress derives such a list
 * from a known name and address by choosing the split of the local part that covers the most name
 * characters. getAnnotations and the matches methods then apply the pattern to other addresses in
 * the same domain, reading name parts from its capturing groups. recalculateConfidence scores the
 * pattern against the contacts, and isSpecializationOf compares two patterns component by
 * component.
 */
package de.dfki.km.email2pimo.pattern;

import de.dfki.km.email2pimo.dimension.contacts.ContactLabelAnnotation;
import de.dfki.km.email2pimo.dimension.contacts.ContactLabelParts;
import de.dfki.km.email2pimo.dimension.contacts.ContactManager;
import de.dfki.km.email2pimo.dimension.contacts.SingleAddressContact;
import de.dfki.km.email2pimo.evidence.DSScore;
import de.dfki.km.email2pimo.evidence.EvidenceManager;
import de.dfki.km.email2pimo.util.MailUtil;
import de.dfki.km.email2pimo.util.SumTupleGenerator;
import de.dfki.km.email2pimo.util.UmlautString;
import de.dfki.km.email2pimo.vocabularies.E2P;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * An EmailAliasPattern is a pattern which represents the structure of an email address of one domain.
 * It contains several patterns. e.g.:
 * 	[John][.][Doe] at example.com
 * which is normally represented in a shorter form:
 *  john.doe at example.com
 *  
 * General syntax of an EmailAliasPattern:
 *  
 *  [<emailalias>]: 	[<prefix>]([<firstname>]|[<firstnamepart>])
 *  					[<characters>]([<lastname>]|[<lastnamepart>])
 *  					[<suffix>]
 *  
 */
public class EmailAliasPattern extends AbstractPattern<String> implements Serializable{
	private static final long serialVersionUID = -8675355512158986661L;

	private String sourceEmailAddress; 
	private String domain;
	
	/**
	 * Patterns built by generateFromEmailAddress always hold five entries: prefix, first range,
	 * infix, second range and suffix. isSpecializationOf reads indexes 0 to 4.
	 */
	private List<PatternComponent> components;
	
	public EmailAliasPattern(String uri, String sourceEmailAddress){
		super(uri);
		
		domain = MailUtil.domain(sourceEmailAddress);
		this.sourceEmailAddress = sourceEmailAddress;
		
		components = new ArrayList<PatternComponent>();
	}

	public EmailAliasPattern(String uri, String sourceEmailAddress, String domain, List<PatternComponent> components){
		super(uri);
		
		this.sourceEmailAddress = sourceEmailAddress;
		this.domain = domain;
		
		// The list is stored as passed in, so the caller and this pattern share it.
		this.components = components;
	}
	
	
	public String getSourceEmailAddress(){ return sourceEmailAddress; }
	
	public String getDomain(){ return domain; }
	
	public void addComponent(PatternComponent comp) { components.add(comp); }
	
	public void removeComponent(int index) { components.remove(index); }
	
	public List<PatternComponent> getComponents(){ return components; }
	
	public Pattern getPattern() {
		String ptrn = "";
		// The pattern is rebuilt and recompiled on each call, and no anchors are added. Callers
		// use matches() so the whole local part must match.
		for(PatternComponent pc:components) ptrn += pc.getRegex();
		return Pattern.compile(ptrn);
	}
	
	@Override
	public String humanReadablePattern() {
		StringBuilder b = new StringBuilder();
		for(PatternComponent pc:components){
			b.append("[").append(pc.humanReadablePattern()).append("]");
		}
		return b.toString();
	}
	
	private String firstCharToUpper(String input){
		// The input must be non-empty, because substring(0,1) throws on an empty string.
		return input.substring(0,1).toUpperCase() + input.substring(1);
	}
	
	public boolean sameDomain(String emailAddress){
		return domain.equals(MailUtil.domain(emailAddress));
	}
	
	public List<ContactLabelAnnotation> getAnnotations(String emailAddress){
		List<ContactLabelAnnotation> result = new ArrayList<ContactLabelAnnotation>();
		
		// Only the local part is matched against the regex. The domain is checked separately
		// through sameDomain.
		Matcher m = getPattern().matcher(MailUtil.alias(emailAddress));
		if(m.matches() && sameDomain(emailAddress)){
			m.matches();
			
			// The running group index assumes each component with a part contributes exactly one
			// capturing group, in list order, and components without a part contribute none.
			int groupCount = 0;
			for(int i=0; i<components.size(); i++){
				PatternComponent pc = components.get(i);
				if(pc.getPart()!=null){
					groupCount++;
					String g = m.group(groupCount);
					// Each annotation is scored with the pattern's current confidence, and the
					// captured text gets an uppercase first letter.
					result.add(new ContactLabelAnnotation(firstCharToUpper(g), pc.getPart(), new DSScore(getConfidence())));
				}
			}
			
		}
		return result;
	}
	
	public static EmailAliasPattern generateFromEmailAddress(String firstname, String lastname, String address){
		// Names and address are lowercased and converted the same way, so the startsWith checks
		// below compare like with like.
		firstname = UmlautString.convert(firstname.toLowerCase());
		lastname = UmlautString.convert(lastname.toLowerCase());
		address = UmlautString.convert(address.toLowerCase());
		
		// An address without '@' makes indexOf return −1, and substring then throws.
		String alias = address.substring(0,address.indexOf("@")).trim();
		
		int maxCoverage = Integer.MIN_VALUE; 
		int[] maxCoverageTuple = null;
		boolean maxCoverageTupleFirstFirst = true;
		
		// The code reads each tuple as the lengths of prefix, first range, infix, second range and
		// suffix within the alias.
		SumTupleGenerator t = new SumTupleGenerator(5, alias.length());
		while(t.hasNext()){
			int[] tuple = t.next();
			
			String aliasFirstPart = alias.substring(tuple[0], tuple[0]+tuple[1]);
			String aliasLastPart =  alias.substring(tuple[0]+tuple[1]+tuple[2], tuple[0]+tuple[1]+tuple[2]+tuple[3]);
			
			// Both orders are tried: first name then last name, and the reverse. A range counts
			// only if it is a prefix of the name it stands for, and an empty range always passes.
			if(firstname.startsWith(aliasFirstPart) && lastname.startsWith(aliasLastPart)){
				// Coverage counts only name characters. The strict '>' keeps the earliest tuple on
				// a tie, and the first-name-first order wins a tie within a single tuple.
				int coverage = tuple[1]+tuple[3];
				if(coverage>maxCoverage){
					maxCoverage = coverage;
					maxCoverageTuple = tuple.clone();
					maxCoverageTupleFirstFirst = true;
				}
			}
			
			if(firstname.startsWith(aliasLastPart) && lastname.startsWith(aliasFirstPart)){
				int coverage = tuple[1]+tuple[3];
				if(coverage>maxCoverage){
					maxCoverage = coverage;
					maxCoverageTuple = tuple.clone();
					maxCoverageTupleFirstFirst = false;
				}
			}
			
		}
		
		// For john.doe with John Doe, the tuple (0,4,1,3,0) covers 7 of 8 characters, and 0.875 ≥
		// 0.8 produces a pattern. When nothing matches, maxCoverage stays at MIN_VALUE, so the
		// ratio is negative and null is returned.
		if((double)maxCoverage/(double)alias.length()>=0.8){
			EmailAliasPattern resultPattern = new EmailAliasPattern(E2P.PATTERN_EMAIL_ALIAS+":"+UUID.randomUUID().toString(), address);
			
			// Prefix sums turn lengths into end offsets. (0,4,1,3,0) becomes (0,4,5,8,8), so the
			// infix is alias.substring(4,5) = ".".
			int[] maxCoverageTupleSum = new int[5];
			int sum = 0;
			for(int i=0;i<5;i++){
				sum +=maxCoverageTuple[i];
				maxCoverageTupleSum[i] = sum;
			}
			
			
			//PREFIX
			if(maxCoverageTuple[0]>0) resultPattern.addComponent(new SimpleRegexPattern(alias.substring(0,maxCoverageTupleSum[0])));
			else resultPattern.addComponent(new EmptyPattern()); 
			
			//FIRST RANGE
			if(maxCoverageTuple[1]>0){
				if(maxCoverageTupleFirstFirst){
					// A range shorter than the name becomes a fixed-length name part. For jdoe
					// with John Doe, 1 < 4 gives a first-name part of length 1, while 3 == 3 for
					// doe gives a full last name.
					if(maxCoverageTuple[1]<firstname.length()) resultPattern.addComponent(new NamePartPattern("urn:email2pimo:contact:hasFirstnamePart",maxCoverageTuple[1]));
					else resultPattern.addComponent(new FullNamePattern("urn:email2pimo:contact:hasFirstname"));
				}
				else{
					if(maxCoverageTuple[1]<lastname.length()) resultPattern.addComponent(new NamePartPattern("urn:email2pimo:contact:hasLastnamePart",maxCoverageTuple[1]));
					else resultPattern.addComponent(new FullNamePattern("urn:email2pimo:contact:hasLastname"));
				}
			}
			else resultPattern.addComponent(new EmptyPattern()); 
				
			
			//INFIX
			if(maxCoverageTuple[2]>0) resultPattern.addComponent(new SimpleRegexPattern(alias.substring(maxCoverageTupleSum[1],maxCoverageTupleSum[2])));
			else resultPattern.addComponent(new EmptyPattern()); 

			//SECOND RANGE
			if(maxCoverageTuple[3]>0){
				// The second range stands for whichever name the first range did not.
				if(!maxCoverageTupleFirstFirst){
					if(maxCoverageTuple[3]<firstname.length()) resultPattern.addComponent(new NamePartPattern("urn:email2pimo:contact:hasFirstnamePart",maxCoverageTuple[3]));
					else resultPattern.addComponent(new FullNamePattern("urn:email2pimo:contact:hasFirstname"));
				}
				else{
					if(maxCoverageTuple[3]<lastname.length()) resultPattern.addComponent(new NamePartPattern("urn:email2pimo:contact:hasLastnamePart",maxCoverageTuple[3]));
					else resultPattern.addComponent(new FullNamePattern("urn:email2pimo:contact:hasLastname"));
				}
			}
			else resultPattern.addComponent(new EmptyPattern()); 
			
			
			//SUFFIX
			if(maxCoverageTuple[4]>0) resultPattern.addComponent(new SimpleRegexPattern(alias.substring(maxCoverageTupleSum[3],maxCoverageTupleSum[4])));
			else resultPattern.addComponent(new EmptyPattern()); 

			
			// Empty placeholders keep the five-slot order even for zero-length parts, and
			// isSpecializationOf depends on that order.
			return resultPattern;
		}
		else return null;
	}
	
	
	@Override
	public boolean matches(String other) {
		// The domain is checked first, and the whole local part must match.
		return sameDomain(other) && getPattern().matcher(MailUtil.alias(other)).matches();
	}
	
	public boolean matches(String first, String last, String otherAddress){
		List<ContactLabelAnnotation> annos = getAnnotations(otherAddress);
		// An empty list means the address did not match or the pattern has no name components.
		// Both cases return false.
		if(annos==null || annos.size()==0) return false;
		
		// Full-name annotations must equal the given name, and part annotations must be a prefix
		// of it, both ignoring case. For example, token "J" accepts first name "John".
		for(ContactLabelAnnotation a:annos){
			String token = a.getToken().toLowerCase();
			if(a.getType().equals("urn:email2pimo:contact:hasFirstname")){
				if(!first.toLowerCase().equals(token)) return false;
			}
			else if(a.getType().equals("urn:email2pimo:contact:hasFirstnamePart")){
				if(!first.toLowerCase().startsWith(token)) return false;
			}
			else if(a.getType().equals("urn:email2pimo:contact:hasLastname")){
				if(!last.toLowerCase().equals(token)) return false;
			}			
			else if(a.getType().equals("urn:email2pimo:contact:hasLastnamePart")){
				if(!last.toLowerCase().startsWith(token)) return false;
			}
		}

		return true;
	}

	
	
	@Override
	public String toString(){
		StringBuilder b = new StringBuilder("(EMAIL-ADDRESS-PATTERN");
		b.append(" :uri ").append(getURI());
		b.append(" :domain ").append(domain);
		b.append(" :confidence ").append(getConfidence());
		b.append(" :pattern \"").append(humanReadablePattern()).append("\"");
		
		return b.append(")").toString();
	}

	public void recalculateConfidence(ContactManager cm, EvidenceManager em){
		int countAll = 0;
		int countSyntaxMatches = 0;
		double countSemanticMatches = 0;
		
		for(SingleAddressContact c:cm.getAllContacts()){
			// Only contacts in this pattern's domain count towards the totals.
			if(sameDomain(c.getAddress()) && !c.equals(this)){
				countAll++; 
				if(matches(c.getAddress())){
					countSyntaxMatches++;
					
					// Semantic agreement is checked only for labels with both a first and a last
					// name. Each such agreement adds the winning label's score rather than 1.
					ContactLabelParts clp = c.getWinningLabelCLP(em);
					if(clp!=null && clp.isFullLabel()){
						String fn = clp.getFirstname();
						String ln = clp.getLastname();
						
						if(matches(fn, ln, c.getAddress())){
							countSemanticMatches += c.getWinningLabelScore(em);
						}						
					}
				}
			}
		}
		
		// With 10 same-domain contacts, 8 syntactic matches and a semantic sum of 6.0,
		// maxConfidence = 0.8 and confidence = 0.8·0.75 = 0.6.
		double maxConfidence = (double)countSyntaxMatches/(double)countAll;
		double confidence = maxConfidence*(countSemanticMatches/countSyntaxMatches); 
		
		// Fewer than 5 syntactic matches, or a ratio of 0.4 or less, sets confidence to 0. This
		// also keeps the NaN produced by zero counts from being stored.
		boolean valid = countSyntaxMatches>=5 && maxConfidence>0.4d;
		if(valid) setConfidence(confidence); else setConfidence(0d);
	}

	public boolean isSpecializationOf(EmailAliasPattern other){
		if(!getDomain().equals(other.getDomain())) return false;
		
		List<PatternComponent> otherComponents = other.getComponents();
		
		boolean equals1 = false, spec1 = false;
		boolean equals3 = false, spec3 = false;
		
		// Prefix, infix and suffix must be equal. Of the two name ranges, at least one must be a
		// specialization and the other equal or specialized, so identical patterns return false.
		if(components.get(0).equals(otherComponents.get(0)) 
				&& components.get(2).equals(otherComponents.get(2))
				&& components.get(4).equals(otherComponents.get(4))
				){
			
			if(components.get(1).equals(otherComponents.get(1))) equals1 = true;
			else if(components.get(1).isSpecializationOf(otherComponents.get(1))) spec1 = true;
			
			if(components.get(3).equals(otherComponents.get(3))) equals3 = true;
			else if(components.get(3).isSpecializationOf(otherComponents.get(3))) spec3 = true;
		}
		
		return (spec1&&spec3) || (spec1&&equals3) || (equals1&&spec3);
	}
	
	
	@Override
	public int hashCode() {
		final int prime = 31;
		// Hashing uses the superclass hash plus components and domain, the same fields equals
		// compares.
		int result = super.hashCode();
		result = prime * result
				+ ((components == null) ? 0 : components.hashCode());
		result = prime * result + ((domain == null) ? 0 : domain.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		// Two patterns are equal when the superclass agrees and their component lists and domains
		// are equal.
		EmailAliasPattern other = (EmailAliasPattern) obj;
		if (components == null) {
			if (other.components != null)
				return false;
		} else if (!components.equals(other.components))
			return false;
		if (domain == null) {
			if (other.domain != null)
				return false;
		} else if (!domain.equals(other.domain))
			return false;
		return true;
	}

	
}
