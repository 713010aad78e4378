/*
 * Creates, validates and closes the raw JDBC connections that ConnectionHandler's pool manages,
 * using the URL and credentials fixed at construction. The pool calls makeObject when it needs a
 * new connection, validateObject on borrow and during idle eviction, and destroyObject when it
 * discards one.
 */
package de.dfki.km.pimo.sqlconnector.pooling;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.apache.commons.pool.BasePoolableObjectFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MySqlPoolableObjectFactory extends BasePoolableObjectFactory<Connection> {

	private static Logger logger = LoggerFactory.getLogger(MySqlPoolableObjectFactory.class);

	private String user;
	private String password;
	private String connectionUrl;

	public MySqlPoolableObjectFactory(String connectionUrl, String user, String password) {
		this.user = user;
		this.password = password;
		this.connectionUrl = connectionUrl;
	}

	@Override
	public Connection makeObject() throws Exception {
		// Each call opens a new physical connection through the driver that ConnectionHandler
		// registered.
		Connection c = DriverManager.getConnection(connectionUrl, user, password);
		logger.trace("Created new connection: {}", c);
		return c;
	}

	@Override
	public void destroyObject(Connection connection) throws Exception {
		logger.trace("Destroyed (closed) connection: {}", connection);
		// Runs when the pool discards a connection, for example after a failed validation, an idle
		// eviction or pool shutdown.
		connection.close();
	}

	/**
	 * Checks whether a connection is still valid. A connection that is closed,
	 * or whose validity check fails or throws, is reported as invalid.
	 */
	@Override
	public boolean validateObject(Connection connection) {
		boolean isValid = false;
		try {
			// isClosed is checked first, so a closed connection is rejected without a server round
			// trip. isValid waits at most 1 second.
			isValid = !connection.isClosed() && connection.isValid(1);
		} catch (SQLException e) { // isValid() throws if feature not supported!
			isValid = false;
		}

		logger.trace("Validated connection: {} -> {}", connection, (isValid) ? "valid" : "invalid");
		return isValid;
	}

	@Override
	public void passivateObject(Connection connection) throws Exception {
		logger.trace("Requested passivateObject for {}. Not supported yet.", connection);
		// The base implementation does nothing, so connection state is not reset before the
		// connection goes back to the pool.
		super.passivateObject(connection);
	}

	public String getConnectionUrl() {
		return connectionUrl;
	}
}
