/*
 * Keeps the users, patterns, feedbacks and graph info of an engine in lists and mirrors all but
 * the feedbacks in a binary file. The file holds an int user count followed by a nickname and
 * password per user, an int pattern count followed by five ints per pattern, then a flag and, if
 * it is set, the graph info. Open reads the file in exactly the order commit writes it. The store
 * methods only change the lists, so changes reach the file only on commit or close.
 */
package de.dfki.km.exact.koios.impl;

import de.dfki.km.exact.koios.api.KoiosFeedback;
import de.dfki.km.exact.koios.api.KoiosMemory;
import de.dfki.km.exact.koios.api.KoiosPattern;
import de.dfki.km.exact.koios.api.KoiosUser;
import de.dfki.km.exact.koios.api.graph.GraphInfo;
import de.dfki.km.exact.koios.impl.graph.GraphInfoImpl;
import de.dfki.km.exact.misc.EULogger;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The memory of an engine in one file at its location: users, patterns and the graph info are
 * read by open and written by commit and close. Feedbacks live only as long as the object.
 */
public class KoiosMemoryImpl implements KoiosMemory {

    private final File mFile;
    private GraphInfo mGraphInfo;
    private final List<KoiosUser> mUsers = new ArrayList<KoiosUser>();
    private final List<KoiosPattern> mPatterns = new ArrayList<KoiosPattern>();
    /**
     * Never written by commit and never cleared by open.
     */
    private final List<KoiosFeedback> mFeedbacks = new ArrayList<KoiosFeedback>();

    public KoiosMemoryImpl(String location) {
        mFile = new File(location);
    }

    @Override
    public void open() {
        // The lists are reset first so that opening twice doesn't load the same entries twice.
        mUsers.clear();
        mPatterns.clear();
        mGraphInfo = null;
        // A missing file, or a path that is a directory, leaves the memory empty; the first commit
        // then creates the file.
        if (!mFile.isFile()) {
            return;
        }
        try (DataInputStream in = new DataInputStream(new FileInputStream(mFile))) {
            // A count of zero or less reads no entries.
            for (int i = in.readInt(); i > 0; i--) {
                mUsers.add(new KoiosUserImpl(in.readUTF(), in.readUTF()));
            }
            for (int i = in.readInt(); i > 0; i--) {
                // Java evaluates the arguments left to right, so the five ints land as subject,
                // predicate, object, context and count, the order commit writes them.
                mPatterns.add(new KoiosPatternImpl(in.readInt(), in.readInt(), in.readInt(), in.readInt(), in.readInt()));
            }
            if (in.readBoolean()) {
                mGraphInfo = new GraphInfoImpl(in.readInt(), in.readInt(), in.readDouble());
            }
        } catch (IOException e) {
            // A truncated or unreadable file ends the read here; the entries read before the
            // failure stay loaded.
            EULogger.warn(getClass(), e);
        }
    }

    @Override
    public void close() {
        commit();
    }

    @Override
    public void commit() {
        // The file is truncated and the whole memory rewritten on each commit.
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(mFile))) {
            out.writeInt(mUsers.size());
            for (KoiosUser user : mUsers) {
                out.writeUTF(user.getNickname());
                out.writeUTF(user.getPassword());
            }
            out.writeInt(mPatterns.size());
            for (KoiosPattern p : mPatterns) {
                out.writeInt(p.getSubject());
                out.writeInt(p.getPredicate());
                out.writeInt(p.getObject());
                out.writeInt(p.getContext());
                out.writeInt(p.getCount());
            }
            // The flag tells open whether graph info values follow.
            out.writeBoolean(mGraphInfo != null);
            if (mGraphInfo != null) {
                out.writeInt(mGraphInfo.getEdgeSize());
                out.writeInt(mGraphInfo.getMaxEdgeCount());
                out.writeDouble(mGraphInfo.getMedianEdgeCount());
            }
        } catch (IOException e) {
            EULogger.warn(getClass(), e);
        }
    }

    @Override
    public KoiosUser login(String name, String password) {
        // Linear search that returns the first user whose nickname and password both match, or
        // null.
        for (KoiosUser user : mUsers) {
            if (user.getNickname().equals(name) && user.getPassword().equals(password)) {
                return user;
            }
        }
        return null;
    }

    @Override
    public KoiosUser create(String name, String password) {
        // Names are not checked for duplicates; with two users of the same name and password,
        // login returns the one added first.
        KoiosUser user = new KoiosUserImpl(name, password);
        store(user);
        return user;
    }

    @Override
    public List<KoiosUser> getUsers() {
        // The live list is returned, so a caller's changes are written by the next commit.
        return mUsers;
    }

    @Override
    public List<KoiosPattern> getPatterns() {
        return mPatterns;
    }

    @Override
    public List<KoiosFeedback> getFeedbacks() {
        return mFeedbacks;
    }

    /**
     * The patterns stored with the given context.
     */
    @Override
    public List<KoiosPattern> getPatterns(int context) {
        // A new list on each call; the pattern objects in it are the stored ones.
        List<KoiosPattern> toReturn = new ArrayList<KoiosPattern>();
        for (KoiosPattern p : mPatterns) {
            if (p.getContext() == context) {
                toReturn.add(p);
            }
        }
        return toReturn;
    }

    @Override
    public void store(KoiosUser user) {
        mUsers.add(user);
    }

    @Override
    public void store(KoiosPattern pattern) {
        mPatterns.add(pattern);
    }

    @Override
    public void store(KoiosFeedback feedback) {
        mFeedbacks.add(feedback);
    }

    @Override
    public GraphInfo getGraphInfo() {
        return mGraphInfo;
    }

    @Override
    public void store(GraphInfo graphInfo) {
        // Storing null makes commit write a cleared flag and no graph info.
        mGraphInfo = graphInfo;
    }
}
