/*
 * Runs SqlConnector against a local database, with each test creating its own schema first and
 * dropping it in finally. The first test creates a table from a resource script twice to show the
 * second call does nothing, checks that generated keys rise by one, nests two named transactions
 * on one connection and rolls back only the inner one, and checks that existView looks only in the
 * connector's own schema. The second test turns on ensure mode and shows that helper calls reuse
 * the connection held open.
 */
package de.dfki.km.pimo.sqlconnector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.dfki.km.pimo.dbproperties.PimoDbProperties;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * SqlConnector on the MariaDB of the machine (127.0.0.1:3306, root, empty password).
 */
public class SqlConnectorTest {

	/**
	 * The connector is built from properties text read as a stream; the active and idle connection
	 * counts are passed through unchanged.
	 */
	private static SqlConnector connector(String schema, int maxActiveConnections, int maxIdleConnections) throws Exception {
		String props = "pimo.sqlHost=127.0.0.1\npimo.sqlPort=3306\npimo.sqlSchema=" + schema + "\n"
				+ "pimo.sqlUser=root\npimo.sqlPasswd=\n";
		return new SqlConnector(new PimoDbProperties(new ByteArrayInputStream(props.getBytes(StandardCharsets.UTF_8))),
				maxActiveConnections, maxIdleConnections);
	}

	@Test
	public void createsSchemaAndTableInsertsFetchesAndRollsBackNestedTransaction() throws Exception {
		SqlConnector sql = connector("pimo_sqlconnector_test", 4, 2);
		sql.createSchemaIfNotPresent();
		try {
			sql.createTableIfNotPresent(SqlConnectorTest.class, "items", "items.sql");
			assertTrue(sql.existTable("items"));
			sql.createTableIfNotPresent(SqlConnectorTest.class, "items", "items.sql");

			int first = sql.executeUpdate("INSERT INTO items (name) VALUES (?)", stmt -> stmt.setString(1, "alpha"), SqlConnector.GET_GENERATED_INT);
			int second = sql.executeUpdate("INSERT INTO items (name) VALUES (?)", stmt -> stmt.setString(1, "beta"), SqlConnector.GET_GENERATED_INT);
			// The ids are consecutive, for example 1 and then 2 on the new table.
			assertEquals(first + 1, second);

			try (Connection conn = sql.conn()) {
				sql.startTransaction(conn, "outer");
				sql.executeUpdate(conn, "INSERT INTO items (name) VALUES (?)", stmt -> stmt.setString(1, "gamma"));
				sql.startTransaction(conn, "inner");
				sql.executeUpdate(conn, "INSERT INTO items (name) VALUES (?)", stmt -> stmt.setString(1, "delta"));
				// Rolling back to inner drops only delta, and committing outer keeps gamma, so the
				// fetch below sees three names.
				sql.rollbackTransaction(conn, "inner");
				sql.commitTransaction(conn, "outer");
			}

			List<String> names = sql.fetchResults("SELECT name FROM items ORDER BY id", SqlConnector.NO_ARGS, rs -> rs.getString(1));
			assertEquals(Arrays.asList("alpha", "beta", "gamma"), names);

			sql.executeUpdate("CREATE SCHEMA IF NOT EXISTS pimo_sqlconnector_other");
			// A view of the same name in another schema must not count, so existView stays false
			// until the view is created in the connector's own schema.
			sql.executeUpdate("CREATE OR REPLACE VIEW pimo_sqlconnector_other.item_names AS SELECT 1 AS n");
			assertFalse(sql.existView("item_names"));
			sql.executeUpdate("CREATE VIEW item_names AS SELECT name FROM items");
			assertTrue(sql.existView("item_names"));
		} finally {
			sql.executeUpdate("DROP SCHEMA IF EXISTS pimo_sqlconnector_other");
			sql.dropSchema();
		}
	}

	@Test
	public void helpersInsideEnsureKeepTheSharedConnection() throws Exception {
		// With zero idle connections allowed, a helper that opened its own connection would land
		// in a different session.
		SqlConnector sql = connector("pimo_sqlconnector_ensure", 4, 0);
		sql.createSchemaIfNotPresent();
		try {
			sql.setEnsure(true);
			try (Connection conn = sql.conn()) {
				// A temporary table is visible only to the session that created it, so the insert
				// and the fetch succeed only on the connection opened above.
				sql.executeUpdate("CREATE TEMPORARY TABLE numbers (n INT)");
				sql.executeUpdate("INSERT INTO numbers (n) VALUES (?)", stmt -> stmt.setInt(1, 7));
				assertEquals(Integer.valueOf(7), sql.fetchFirstResult("SELECT n FROM numbers", SqlConnector.NO_ARGS, rs -> rs.getInt(1)));
				// Ensure is turned off before try-with-resources closes the shared connection.
				sql.setEnsure(false);
			}
		} finally {
			sql.dropSchema();
		}
	}
}
