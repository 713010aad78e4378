/*
 * Uses a word2vec model keyed by entity uids to rank candidate entities against context entities.
 * It also suggests new entities near a context, filling in each suggestion's details through
 * FreebaseRDF.getEntity.
 */
package de.dfki.km.seed.kb.freebase;

import de.dfki.km.seed.kb.Entity;
import de.dfki.km.seed.kb.KbImpl;
import de.dfki.km.seed.kb.word2vec.jni.Distance;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FreebaseWord2Vec {
    
    Distance w2vModel;

    public FreebaseWord2Vec(Distance model){
        this.w2vModel = model;
    }
    
    public Entity[] rankEntitesWord2Vec(Entity[] entities, Entity[] context){
        ArrayList<KbImpl.RankObject> ranking = new ArrayList<KbImpl.RankObject>(entities.length);
        for (Entity entity : entities){
            // The score is the sum of the model's distances to every context entity. With an empty
            // context, every entity scores 0.
            double relationsScore = 0.0;
            for (Entity contextEntity : context){
                double dist = w2vModel.getDistance(entity.getUid(), contextEntity.getUid());
                relationsScore += dist;
            }
            ranking.add(new KbImpl.RankObject(entity, relationsScore));
        }
        // Sorted highest score first, and each ranked entity gets its score written onto it.
        Collections.sort(ranking, new KbImpl.RankObject().descendingComparator());
        Entity[] rankedEntities = new Entity[ranking.size()];
        for (int i=0;i<ranking.size();i++){
            rankedEntities[i] = (Entity) ranking.get(i).obj;
            rankedEntities[i].setScore(ranking.get(i).score);
        }
        return rankedEntities;
    }
    
    public FBEntity[] getRecommendedEntities(List<FBEntity> context, double threshold, int ntop, FreebaseRDF rdfKB){
        String query = "";
        for (FBEntity entity : context){
            query+=entity.getUid()+" ";
        }
        query = query.trim();
        String[] bestw = new String[ntop];
        float[] bestd = new float[ntop];
        // The model fills the ntop slots from the space-joined context uids.
        w2vModel.getNearest(query, bestw, bestd);
        
        FBEntity[] ret = new FBEntity[ntop];
        for (int i=0;i<ntop;i++){
            // Slots scoring below threshold stay null, so the array always has ntop entries but
            // may contain gaps.
            if (bestd[i] >= threshold){
                ret[i] = rdfKB.getEntity(bestw[i]); 
            }
        }
        return ret;
    }
    
    
}
