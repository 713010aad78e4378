/*
 * Exports MusicBrainz nodes and relations as tab-separated lines written to musicbrainzNodes.csv
 * and musicbrainzRelations.csv instead of building a graph. main first writes a header line to
 * each file, then runs the inherited loadAll. The createNode and createRelationship overrides
 * write one line per call. createNode hands out a running counter as the node id, and relation
 * lines carry the ids they are given.
 */
package dfki.km.simrec.musicbrainz;

import de.dfki.inquisitor.collections.MultiValueHashMap;
import de.dfki.inquisitor.file.FileUtilz;
import de.dfki.inquisitor.text.StringUtils;

import java.util.HashMap;

import org.slf4j.LoggerFactory;

public class MusicBrainzDB2Plaintext extends MusicBrainzDB2Graph
{
	public static void main(String[] args) throws Throwable
	{
		try
		{
			if (bDataDirWasThere)
			{
				LoggerFactory.getLogger(MusicBrainzDB2Plaintext.class.getName()).warn("Found an existing data directory. Please delete an old one before you create a new one.");
				return;
			}
			// Each header row names the columns that the later lines of its file follow.
			StringBuilder strbFileLine = new StringBuilder();
			strbFileLine.append("nodeId").append("\t");
			strbFileLine.append("globalMusicBrainzId").append("\t");
			strbFileLine.append("musicBrainzTableId").append("\t");
			strbFileLine.append("nodeType").append("\t");
			strbFileLine.append("name").append("\n");
			FileUtilz.append2File(strbFileLine.toString(), "musicbrainzNodes.csv", "UTF-8");

			strbFileLine = new StringBuilder();
			strbFileLine.append("nodeId0").append("\t");
			strbFileLine.append("nodeId1").append("\t");
			strbFileLine.append("lLinkTypeId").append("\t");
			strbFileLine.append("strShortLinkPhrase").append("\n");
			FileUtilz.append2File(strbFileLine.toString(), "musicbrainzRelations.csv", "UTF-8");
			new MusicBrainzDB2Plaintext().loadAll();
		}
		finally
		{
			shutdown();
		}
	}

	/**
	 * The last id handed out; it starts at -1 so that the first node gets id 0.
	 */
	protected long	m_lNodeId	= -1;

	/**
	 * Additional metadata is not exported, so this override does nothing.
	 */
	@Override
	protected void addAdditionalMetadata(HashMap<Long, MultiValueHashMap<String, String>> hsNodeId2AttValuePairs)
	{}

	@Override
	protected Long createNode(String strGlobalMusicBrainzId, String strMusicBrainzTableId, String strNodeType, String strName, MultiValueHashMap<String, String> hsAtt2Values)
	{
		try
		{
			// The counter advances before writing, so an id is used up and returned even when the
			// write fails and the error is only logged.
			m_lNodeId++;
			StringBuilder strbFileLine = new StringBuilder();
			strbFileLine.append(m_lNodeId).append("\t");
			// Tabs in free text are escaped with StringUtils.escapeChars so they do not split
			// columns; the table id and node type are written unchanged.
			strbFileLine.append(StringUtils.escapeChars(strGlobalMusicBrainzId, '\t')).append("\t");
			strbFileLine.append(strMusicBrainzTableId).append("\t");
			strbFileLine.append(strNodeType).append("\t");
			strbFileLine.append(StringUtils.escapeChars(strName, '\t'));

			// Each attribute value is written after a tab. Attribute names are not written.
			for (String strValue : hsAtt2Values.values())
			{
				strbFileLine.append("\t");
				strbFileLine.append(StringUtils.escapeChars(strValue, '\t'));
			}

			strbFileLine.append("\n");
			FileUtilz.append2File(strbFileLine.toString(), "musicbrainzNodes.csv", "UTF-8");
		}
		catch (Exception e)
		{
			LoggerFactory.getLogger(MusicBrainzDB2Plaintext.class.getName()).error("Error", e);
		}
		return m_lNodeId;
	}

	@Override
	protected void createRelationship(Long nodeId0, Long nodeId1, long lLinkTypeId, String strShortLinkPhrase)
	{
		try
		{
			StringBuilder strbFileLine = new StringBuilder();
			// The columns follow the relation header: both node ids, then the link type id, then
			// the short phrase.
			strbFileLine.append(nodeId0).append("\t");
			strbFileLine.append(nodeId1).append("\t");
			strbFileLine.append(lLinkTypeId).append("\t");
			strbFileLine.append(strShortLinkPhrase).append("\n");
			FileUtilz.append2File(strbFileLine.toString(), "musicbrainzRelations.csv", "UTF-8");
		}
		catch (Exception e)
		{
			LoggerFactory.getLogger(MusicBrainzDB2Plaintext.class.getName()).error("Error", e);
		}

	}

}
