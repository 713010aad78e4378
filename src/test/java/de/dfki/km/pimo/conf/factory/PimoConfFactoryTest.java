/*
 * Checks that PimoConfFactory reads a YAML file from the conf directory under pimo.home into a
 * typed object, and that PimoDbProperties writes a default file it can read back.
 */
package de.dfki.km.pimo.conf.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.dfki.km.pimo.PimoServerPaths;
import de.dfki.km.pimo.broker.api.conf.BrokerConf;
import de.dfki.km.pimo.dbproperties.PimoDbProperties;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.Test;

public class PimoConfFactoryTest {

	static {
		// The static block runs before any test, so every singleton sees this home directory.
		System.setProperty("pimo.home", new File("target/pimo-home").getAbsolutePath());
	}

	@Test
	public void loadReadsYamlFromPimoHome() throws Exception {
		Path conf = PimoServerPaths.getInstance().getPimoHome().resolve("conf");
		Files.createDirectories(conf);
		Path yml = conf.resolve("conftest.yml");
		// Only the port key is set; the rest of BrokerConf keeps whatever the YAML mapping leaves.
		Files.write(yml, "port: 1999\n".getBytes(StandardCharsets.UTF_8));
		try {
			// The name is given without extension and maps to conftest.yml in the conf directory.
			BrokerConf brokerConf = PimoConfFactory.getInstance().load("conftest", BrokerConf.class);
			assertEquals(1999, brokerConf.getPort());
		} finally {
			// Deleting in finally keeps the file from leaking into later tests that read the same
			// conf directory.
			Files.delete(yml);
		}
	}

	@Test
	public void createDefaultPropertiesWritesTheDefaults() throws Exception {
		File file = File.createTempFile("pimodb", ".properties");
		// createTempFile already creates the file, so it is deleted to let createDefaultProperties
		// write it fresh.
		file.delete();
		PimoDbProperties.createDefaultProperties(file);
		assertTrue(file.exists());
		PimoDbProperties read = new PimoDbProperties(file);
		assertEquals(PimoDbProperties.SQL_SCHEMA_DEFAULT, read.getSqlSchema());
		assertEquals(PimoDbProperties.SQL_PORT_DEFAULT, read.getSqlPort());
		file.delete();
	}
}
