/*
 * Trains the correspondence analysis operator on the movie data, with genre as target and actor as
 * analysis attribute. Its distance matrix model goes to DistanceMatrixOperator, and the test
 * checks that both output matrices copy the model's arrays. The distance matrix is then flattened
 * into a pairwise table.
 */
package de.dfki.km.semweb.Operator.visualization;

import static org.junit.Assert.assertEquals;

import com.rapidminer.datatable.DataTable;
import com.rapidminer.datatable.DataTableRow;
import com.rapidminer.operator.OperatorDescription;

import de.dfki.km.semweb.SemWebTestData;
import de.dfki.km.semweb.Operator.CA.CorrespondenceAnalysisProcessor;
import de.dfki.km.semweb.Operator.CA.CorrespondenceAnalysisProcessor_train;
import de.dfki.km.semweb.Operator.visualization.datatable.NumericalMatrixExtended;
import de.dfki.km.semweb.Operator.visualization.model.DistanceMatrixModel;
import de.dfki.km.semweb.Operator.visualization.renderer.NumericalMatrixPairwiseRendererExtended;

import org.junit.Test;

public class DistanceMatrixOperatorTest {

	@Test
	public void distanceMatrixOfTheCATargetAndItsPairwiseTable() throws Exception {
		CorrespondenceAnalysisProcessor_train ca = new CorrespondenceAnalysisProcessor_train(new OperatorDescription("ca"));
		ca.setParameter(CorrespondenceAnalysisProcessor.PARAMETER_TARGET_ATTRIBUTES, "genre");
		ca.setParameter(CorrespondenceAnalysisProcessor.PARAMETER_ANALYSIS_ATTRIBUTES, "actor");
		ca.setParameter(CorrespondenceAnalysisProcessor.PARAMETER_DISTANCE_MEASURES, "Levenshtein");
		ca.setParameter(CorrespondenceAnalysisProcessor.PARAMETER_ATTRIBUTE_DISTANCE_METRIC, "genre");
		ca.getInputPorts().getPortByName("example set input").receive(SemWebTestData.movies());
		ca.doWork();
		// This model output becomes the input of the distance matrix operator, as a process
		// connection would pass it.
		DistanceMatrixModel model = ca.getOutputPorts().getPortByName("distance matrix model").getData();

		DistanceMatrixOperator operator = new DistanceMatrixOperator(new OperatorDescription("distance_matrix"));
		operator.getInputPorts().getPortByName("distance matrix model input").receive(model);
		operator.doWork();
		NumericalMatrixExtended matrix = operator.getOutputPorts().getPortByName("distance matrix model").getData();
		NumericalMatrixExtended profile = operator.getOutputPorts().getPortByName("principal row profile").getData();

		// 7 distinct genre sets against 8 distinct actor sets
		assertEquals(7, matrix.getNumberOfRows());
		assertEquals(model.getDistMetrics()[3][5], matrix.getValue(3, 5), 0);
		assertEquals(7, profile.getNumberOfRows());
		assertEquals(model.getPrincipalRowProf()[2][1], profile.getValue(2, 1), 0);

		DataTable table = new NumericalMatrixPairwiseRendererExtended().getDataTable(matrix, null, true);
		// One table row per matrix cell: 7 rows times 8 columns gives 56.
		assertEquals(7 * 8, table.getNumberOfRows());
		assertEquals("genre", table.getColumnName(0));
		// Rows are listed row by row, 8 per matrix row, so index 8 + 5 = 13 is matrix row 1,
		// column 5. Its first two values are those indices and the third is the distance.
		DataTableRow row = table.getRow(8 + 5);
		assertEquals(1, row.getValue(0), 0);
		assertEquals(5, row.getValue(1), 0);
		assertEquals(matrix.getValue(1, 5), row.getValue(2), 0);
	}
}
