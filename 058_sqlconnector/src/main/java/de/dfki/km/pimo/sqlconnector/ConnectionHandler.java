/*
 * Builds MariaDB JDBC URLs from user properties and hands out connections, either borrowed from a
 * commons-pool GenericObjectPool or opened directly through DriverManager. The constructor loads
 * the driver, reads host, port, schema and credentials, and builds the pool around a
 * MySqlPoolableObjectFactory, so it must run before getConnection. Pooled connections are handed
 * back wrapped, and closing the wrapper returns the underlying connection to the shared pool.
 * close() shuts that pool down. Unmanaged connections never enter the pool and do not count toward
 * its limits.
 */
package de.dfki.km.pimo.sqlconnector;

import de.dfki.km.pimo.sqlconnector.pooling.MySqlPoolableObjectFactory;
import de.dfki.km.pimo.sqlconnector.pooling.WrappedConnection;
import de.dfki.km.pimo.util.CommonHelpers;
import de.dfki.km.semdesk.user.api.UserProperties;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.apache.commons.pool.ObjectPool;
import org.apache.commons.pool.impl.GenericObjectPool;
import org.apache.commons.pool.impl.GenericObjectPoolFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConnectionHandler {

	private static Logger logger = LoggerFactory.getLogger(ConnectionHandler.class.getName());

	public static final String DB_DRIVER_CLASSNAME = "org.mariadb.jdbc.Driver";
	/**
	 * The %s and %d slots take host, port and schema in that order. The final %s receives the
	 * extra parameters, each already prefixed with '&'.
	 */
	public static final String JDBC_URL_PATTERN = "jdbc:mariadb://%s:%d/%s?useUnicode=true&characterEncoding=utf-8&useSSL=false%s";

	private String sqlHost;
	private int sqlPortNum;
	private String sqlSchema;
	private String sqlUser;
	private String sqlPasswd;
	private int maxActiveConnections;

	/**
	 * Shared by every wrapper returned from getConnection; its active count drives the leak and
	 * low-capacity warnings.
	 */
	private ObjectPool<Connection> pool;

	public ConnectionHandler(UserProperties properties, int maxActiveConnections, int maxIdleConnections) throws Exception {

		try {
			// Loading the class registers the driver with DriverManager, so the factory's later
			// getConnection calls can find it.
			Class.forName(DB_DRIVER_CLASSNAME);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException("SQL driver not found in classpath: ", e);
		}

		sqlHost = properties.getSqlHost();
		if (sqlHost == null)
			sqlHost = "localhost";

		String sqlPort = properties.getSqlPort();
		if (sqlPort == null)
			sqlPort = "3306";
		// A port value that is not numeric makes parseInt throw NumberFormatException and aborts
		// construction.
		sqlPortNum = Integer.parseInt(sqlPort);

		sqlSchema = properties.getSqlSchema();
		// Unlike host and port, schema, user and password have no defaults, so a missing one
		// aborts construction.
		if (sqlSchema == null) {
			throw new RuntimeException("pimo.sqlSchema not found in properties");
		}

		sqlUser = properties.getSqlUser();
		if (sqlUser == null)
			throw new RuntimeException("pimo.sqlUser not found in properties");

		sqlPasswd = properties.getSqlPasswd();
		if (sqlPasswd == null)
			throw new RuntimeException("pimo.sqlPasswd not found in properties");

		this.maxActiveConnections = maxActiveConnections;

		GenericObjectPool.Config config = new GenericObjectPool.Config();
		config.maxActive = maxActiveConnections;
		config.maxIdle = maxIdleConnections;
		// Both borrowed and idle connections are checked through the factory's validateObject. The
		// evictor runs every 10 s and may drop connections that have been idle for more than 60 s.
		config.testOnBorrow = true;
		config.testWhileIdle = true;
		config.timeBetweenEvictionRunsMillis = 10 * 1000;
		config.minEvictableIdleTimeMillis = 60 * 1000;

		String connectionUrl = makePoolManagedConnectionUrl();
		MySqlPoolableObjectFactory objectFactory = new MySqlPoolableObjectFactory(connectionUrl, sqlUser, sqlPasswd);
		logger.trace("ConnectionHandler {} will connect to: {}", this, objectFactory.getConnectionUrl());

		GenericObjectPoolFactory<Connection> genericObjectPoolFactory = new GenericObjectPoolFactory<Connection>(objectFactory, config);
		pool = genericObjectPoolFactory.createPool();
	}

	public String makePoolManagedConnectionUrl() {
		String url = makeConnectionUrl(sqlHost, sqlPortNum, sqlSchema, "autoReconnectForPools=true");
		return url;
	}

	public String makeUnmanagedConnectionUrl() {
		String url = makeConnectionUrl(sqlHost, sqlPortNum, null);
		return url;
	}

	public static String makeConnectionUrl(String host, int port, String dbname, String... params) {
		String paramStr = "";
		if (params != null) {
			for (String p : params) {
				paramStr += "&" + p;
			}
		}

		if (dbname == null)
			dbname = "";

		String url = String.format(JDBC_URL_PATTERN, host, port, dbname, paramStr);
		return url;
	}

	public Connection getConnection() throws Exception {
		// The exact-equality check warns only when every permitted connection is already out.
		if (pool.getNumActive() == this.maxActiveConnections) {
			logger.warn("*** Reached maximum of " + this.maxActiveConnections + "active connections! There may be a connection leak! ***");
			logger.warn("StackTrace:\n" + CommonHelpers.getStackTrace(-4));

		}

		// Example with max 10: at 9 active, 9+1 = 10 > 9 triggers the warning. At 8 active, 9 > 9
		// does not.
		if (pool.getNumActive() + 1 > this.maxActiveConnections * 0.9) {
			logger.warn("*** Open Connections running low. {} of {} connections used ***", pool.getNumActive(), this.maxActiveConnections);
			logger.warn("StackTrace:\n" + CommonHelpers.getStackTrace(-4));
		}

		Connection newConnection = pool.borrowObject();
		// The anonymous subclass changes close() so that it returns the physical connection to the
		// pool instead of ending it.
		WrappedConnection wrappedConnection = new WrappedConnection(newConnection) {
			@Override
			public void close() throws SQLException {
				try {
					String stackTrace = CommonHelpers.getStackTrace(10);
					
					// A second close is only logged, together with both call sites, and skipped,
					// so the same connection is never returned to the pool twice.
					if (isHasBeenClosedAlready())
						logger.warn("attemted to close connection {} twice\nThis time here:\n{}First time here:\n{}Ignoring close operation ...", newConnection, stackTrace, getAlreadyClosedAt());
					else {
						logger.trace("closed (put back to pool) connection from {}: {}", ConnectionHandler.this, newConnection);
						pool.returnObject(newConnection);
						setClosedAt(stackTrace);
						logger.trace("{} closed for pool {}\n{}", this, pool, stackTrace);
					}
				} catch (Exception e) {
					// Any failure while returning is rethrown as SQLException, because close() can
					// only declare SQLException.
					throw new SQLException("Failed to return connection to pool " + ConnectionHandler.this.pool, e);
				}

				logger.trace("active connections: {}, idle connections: {}, maxConnections:{} ", pool.getNumActive(), pool.getNumIdle(), maxActiveConnections);
			}
		};

		logger.trace("borrowed connection from {}: {}", this, wrappedConnection);
		if (logger.isTraceEnabled())
			logger.trace("{} requested for pool {} at\n {}", wrappedConnection, this.pool, CommonHelpers.getStackTrace(10));

		logger.trace("active connections: {}, idle connections: {}, maxConnections:{} ", pool.getNumActive(), pool.getNumIdle(), maxActiveConnections);
		return wrappedConnection;
	}

	public void close() throws Exception {
		logger.trace("Closing connection handler {}; pool {}", this, this.pool);
		// Closes the pool only; unmanaged connections handed out earlier are not affected.
		pool.close();

	}

	public Connection getUnmanagedConnection() throws SQLException {
		String url = makeUnmanagedConnectionUrl();
		// The URL is built without a schema, so names must be qualified or a schema selected. This
		// connection is never placed in the pool.
		Connection newConnection = DriverManager.getConnection(url, sqlUser, sqlPasswd);
		Connection c = new WrappedConnection(newConnection) {
			@Override
			public void close() throws SQLException {
				super.close();
				if (logger.isTraceEnabled())
					logger.trace("{} closed at\n {}", this, CommonHelpers.getStackTrace(10));
			}
		};

		logger.debug("got non-pooled connection to: {}: {}", url, c);
		if (logger.isTraceEnabled())
			logger.trace("Unmanaged connection requested at \n{}", CommonHelpers.getStackTrace(10));

		return c;
	}
}
