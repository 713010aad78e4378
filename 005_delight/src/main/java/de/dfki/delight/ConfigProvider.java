/*
 * Supplies both a mutable builder and a finished Delight configuration.
 */
package de.dfki.delight;

public interface ConfigProvider {

	DelightConfigBuilder getConfigBuilder();

	DelightConfig getConfig();

}
