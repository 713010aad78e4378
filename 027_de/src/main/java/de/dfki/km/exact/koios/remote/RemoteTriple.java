/*
 * Represents one triple pattern, or one filter expression, as plain strings for subject, predicate
 * and object, plus display labels and flags for variable subject, variable object and literal
 * object. Both converting constructors ask the service for the subject and predicate labels. The
 * object label is either a service label or, for literals, the object text with its quotes removed
 * by cleanObjectLabel. The remaining methods compare, copy and render only the three raw strings
 * and never consult the labels or flags.
 */
package de.dfki.km.exact.koios.remote;

import de.dfki.km.exact.koios.api.store.StoreFilter;
import de.dfki.km.exact.koios.api.store.StoreTriple;
import de.dfki.util.xmlrpc.annotation.XmlRpcBean;

@XmlRpcBean
public final class RemoteTriple {

    private String mObject;
    private String mSubject;
    private String mPredicate;
    
    private String mObjectLabel;
    private String mSubjectLabel;
    private String mPredicateLabel;

    private boolean mLiteralObject;
    private boolean mVariableObject;
    private boolean mVariableSubject;

    public RemoteTriple() {
    }

    public RemoteTriple(StoreTriple triple, KoiosService service) {

        mObject = triple.getObject().asString();
        mSubject = triple.getSubject().asString();
        mPredicate = triple.getPredicate().asString();
        mVariableObject = triple.getObject().isVariable();
        mVariableSubject = triple.getSubject().isVariable();
        mSubjectLabel = service.getLabel(mSubject);
        mPredicateLabel = service.getLabel(mPredicate);
        // The object label starts as the raw object text because cleanObjectLabel works on
        // mObjectLabel in place; for a non-literal it is then overwritten by the service label.
        mObjectLabel = mObject;

        if (triple.getObject().isLiteral()) {

            mLiteralObject = true;
            cleanObjectLabel();
        } else {

            mLiteralObject = false;
            mObjectLabel = service.getLabel(mObject);
        }
    }

    /**
     * Maps a filter onto the triple shape, with the left operand as subject, the operator as
     * predicate and the right value as object. The object is always flagged as literal and its
     * label cleaned, whatever the right operand is.
     */
    public RemoteTriple(StoreFilter filter, KoiosService service) {
        
        mObject = filter.getRight().getValue();
        mSubject = filter.getLeft().asString();
        mPredicate = filter.getOperator().asString();
        mVariableObject = filter.getRight().isVariable();
        mVariableSubject = filter.getLeft().isVariable();
        mObjectLabel = mObject;
        mSubjectLabel = service.getLabel(mSubject);
        mPredicateLabel = service.getLabel(mPredicate);
        mLiteralObject = true;
        cleanObjectLabel();
    }

    public boolean isVariableObject() {
        return mVariableObject;
    }

    public void setVariableObject(boolean mVariableObject) {
        this.mVariableObject = mVariableObject;
    }

    public boolean isVariableSubject() {
        return mVariableSubject;
    }

    public void setVariableSubject(boolean mVariableSubject) {
        this.mVariableSubject = mVariableSubject;
    }

    // strips the surrounding quotes (and any suffix after the closing quote) from a literal
    private void cleanObjectLabel() {
        // Assumes the opening quote is the first character: for "abc"@en the last quote sits at
        // index 4, so the label becomes abc. Text without any quote stays unchanged.
        int last = mObjectLabel.lastIndexOf('"');

        if (last > -1) {
            mObjectLabel = mObjectLabel.substring(1, last);
        }
    }

    public boolean isLiteralObject() {
        return mLiteralObject;
    }

    public void setLiteralObject(boolean mLiteralObject) {
        this.mLiteralObject = mLiteralObject;
    }

    public String getObjectLabel() {
        return mObjectLabel;
    }

    public void setObjectLabel(String objectLabel) {
        this.mObjectLabel = objectLabel;
    }
    
    public String getSubjectLabel() {
        return mSubjectLabel;
    }

    public void setSubjectLabel(String subjectLabel) {
        this.mSubjectLabel = subjectLabel;
    }
    
    public String getPredicateLabel() {
        return mPredicateLabel;
    }

    public void setPredicateLabel(String predicateLabel) {
        this.mPredicateLabel = predicateLabel;
    }

    public final boolean hasTypePredicate() {
        // Matches only the full rdf:type URI string, so a prefixed form such as rdf:type returns
        // false; hasSubClassOfPredicate follows the same rule.
        if (mPredicate.equals("http://www.w3.org/1999/02/22-rdf-syntax-ns#type")) {
            return true;
        }

        return false;
    }

    public final boolean hasSubClassOfPredicate() {
        if (mPredicate.equals("http://www.w3.org/2000/01/rdf-schema#subClassOf")) {

            return true;
        }

        return false;
    }

    public String getSubject() {
        return mSubject;
    }

    public String getObject() {
        return mObject;
    }

    public String getPredicate() {
        return mPredicate;
    }

    public void setPredicate(String predicate) {
        this.mPredicate = predicate;
    }

    public void setSubject(String subject) {
        this.mSubject = subject;
    }

    public void setObject(String object) {
        this.mObject = object;
    }

    /**
     * Compares only the subject, predicate and object strings, so two triples judged equal may
     * still differ in labels and flags.
     */
    public boolean isEqual(RemoteTriple triple) {
        if (mSubject.equals(triple.getSubject()) && mPredicate.equals(triple.getPredicate()) && mObject.equals(triple.getObject())) {

            return true;
        }

        return false;
    }

    /**
     * The copy carries the three strings only, so its labels are null and its flags false.
     */
    public final RemoteTriple copy() {
        RemoteTriple triple = new RemoteTriple();

        triple.setSubject(mSubject);
        triple.setObject(mObject);
        triple.setPredicate(mPredicate);
        return triple;

    }

    /**
     * Joins the three stored strings with spaces and ends with " .", so ?s, ?p and ?o give "?s ?p
     * ?o .". No brackets or escaping are added.
     */
    public final String toSparql() {
        StringBuilder sb = new StringBuilder();

        sb.append(mSubject);
        sb.append(" ");
        sb.append(mPredicate);
        sb.append(" ");
        sb.append(mObject);
        sb.append(" .");

        return sb.toString();

    }
}
