/*
 * Memory of users, patterns, feedback and graph info that is opened and closed around use. Users
 * are created or logged in with a name and password, and the store overloads save each kind of
 * object. commit is declared alongside them, and patterns can be read whole or filtered by an
 * integer context.
 */
package de.dfki.km.exact.koios.api;

import de.dfki.km.exact.koios.api.graph.GraphInfo;

import java.util.List;

public interface KoiosMemory {

    void open();

    void close();

    void commit();

    KoiosUser login(String name,String password);

    KoiosUser create(String name,String password);

    List<KoiosUser> getUsers();

    List<KoiosPattern> getPatterns();

    List<KoiosFeedback> getFeedbacks();

    /**
     * Takes a pattern context as argument, as opposed to the unfiltered getPatterns().
     */
    List<KoiosPattern> getPatterns(int context);

    void store(KoiosUser user);

    void store(KoiosPattern pattern);

    void store(KoiosFeedback feedback);

    GraphInfo getGraphInfo();

    void store(GraphInfo graphInfo);
}
