package de.dfki.km.exact.koios.api.index;

import java.util.List;

/**
 * Lookup of index entries; the hit number, the maximum number of hits and the threshold limit what
 * later calls return.
 */
public interface IndexSearch {

    double getTopScore(String query);

    boolean hasIndexHit(String query);

    void setHitNumber(int num);

    void setMaxIndexHits(Integer num);

    void setIndexThreshold(Double d);

    IndexResult getAllLabels(String query);

    /**
     * The type is one of the int codes in KOIOS, such as CLAZZ or PROPERTY.
     */
    void enableType(int type, boolean enable);

    IndexResult getTermProposals(String query);

    IndexResult getElements(IndexQuery query);

    List<IndexResult>  getAllElements( List<IndexQuery> queries);

    IndexResult getLabel(IndexQuery query);

    /**
     * The entities whose entity context (the attribute values the builder indexed for them) holds
     * the query's terms: all of them with the AND conjunction, any of them otherwise.
     */
    List<IndexEntity> getEntitiesByAttrValues(IndexQuery query);


}
