/*
 * Scores how strongly pairs of labelled entities occur together in emails, and prints the
 * strongest pairs. It first loads a relevance value for each concept label. It then builds a
 * temporary cooc table that holds, per email, the typed concepts found in evidence and the
 * contacts taking part, each with a relevance value. Reading that table in email order, it groups
 * the rows of each email. For every pair of labels of different type, it adds the product of both
 * labels' relevance and the email's mean row relevance to a nested map keyed by the larger label,
 * then the smaller. Pairs whose total reaches 1 are printed.
 */
package de.dfki.km.email2pimo.area51;

import com.google.common.base.Joiner;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import de.dfki.km.email2pimo.Manager;
import de.dfki.km.email2pimo.accessor.E2PDatabase;
import de.dfki.km.email2pimo.util.CountMap;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Area51Main_EntityCoocurrence {

	private static final Joiner			lj			= Joiner.on(", ");
	private Map<String, Integer>		termIds;
	private Map<String, CountMap<String>>	termVecs;
	private List<String>				docs;

	public static void main(String[] args) throws Exception {
		E2PDatabase db = Manager.getInstance().getE2PDatabase();
		Statement stmt = null;
		ResultSet res = null;

		// Maps each label to its relevance, used below as a weight per label; labels not found
		// here weigh 1, and a repeated label keeps the value of its last row.
		Map<String, Double> concepts2pr = new HashMap<String, Double>();
		// concept relevance
		String sql = "SELECT label, obj FROM evidence JOIN concepts ON uri = subj WHERE pred = 'urn:email2pimo:pimorelevance'";
		try {
			stmt = db.getConnection().createStatement();
			res = stmt.executeQuery(sql);
			while (res.next()) {
				String label = res.getString("label");
				Double pr = res.getDouble("obj");
				concepts2pr.put(label, pr);
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			E2PDatabase.closeStmtRes(stmt, res);
		}

		// Dropped first so the CREATE below does not fail when a cooc table already exists.
		sql = "DROP TEMPORARY TABLE IF EXISTS cooc";
		try {
			stmt = db.getConnection().createStatement();
			stmt.executeUpdate(sql);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			E2PDatabase.closeStmtRes(stmt, res);
		}

		// Concept rows, one per email and typed concept, kept only for emails whose frompr is
		// above 0.02.
		sql = "CREATE TEMPORARY TABLE cooc\n" + "SELECT DISTINCT e.email_id, c.label, e.obj AS type, epr.frompr as pr "
			+ "FROM evidence e "
			+ "JOIN concepts c ON c.uri = e.subj "
			+ "JOIN emailpr epr ON epr.email_id = e.email_id "
			+ "WHERE e.email_id IS NOT NULL AND e.pred = 'http://www.w3.org/1999/02/22-rdf-syntax-ns#type' AND epr.frompr > 0.02 ORDER BY e.email_id";
		try {
			stmt = db.getConnection().createStatement();
			stmt.executeUpdate(sql);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			E2PDatabase.closeStmtRes(stmt, res);
		}

		// Contact rows are added with a fixed person type and the contact's own relevance;
		// contacts with a null or empty label are left out.
		sql = "INSERT INTO cooc\n" + "SELECT DISTINCT ep.email_id, c.label, 'urn:email2pimo:person:person' As type, c.pr "
			+ "FROM email_emailpersons ep " + "JOIN emailpersons p ON p.id=ep.emailperson_id "
			+ "JOIN dim_contacts c ON c.id=p.contact_id " + "WHERE c.label IS NOT NULL AND NOT(c.label = '')";
		try {
			stmt = db.getConnection().createStatement();
			stmt.executeUpdate(sql);
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			E2PDatabase.closeStmtRes(stmt, res);
		}

		// Ordering by email_id keeps each email's rows together, which the grouping loop relies
		// on, since contact rows were appended after the concept rows.
		sql = "SELECT * FROM cooc ORDER BY email_id";
		Map<String, Map<String, Double>> data = Maps.newHashMap();
		try {
			stmt = db.getConnection().createStatement();
			res = stmt.executeQuery(sql);
			int current = -1;
			double emailpr_sum = 0;
			Map<String, String> concepts2type = null;
			boolean more = true;
			while (more) {
				// One extra pass after the last row closes the last email's group.
				more = res.next();
				int id = more ? res.getInt("email_id") : -1;
				String label = more ? res.getString("label") : null;
				String type = more ? res.getString("type") : null;
				// The extra pass uses pr 1 so the threshold below does not drop it, and id -1 so
				// it ends the last group.
				double pr = more ? res.getDouble("pr") : 1;
				// Rows with near-zero relevance are skipped entirely: they add neither a label nor
				// anything to the relevance sum.
				if (pr < 0.0001D) {
					continue;
				}

				// Only true for the first row read, which opens the first group.
				if (current < 0) {
					current = id;
					concepts2type = Maps.newHashMap();
				}

				// The pairs of an email are scored when the next email's first row arrives, or on
				// the extra pass after the last row.
				if (current == id) {
					concepts2type.put(label, type);
				} else {
					// An email with a single distinct label yields no pair, but its sum is still
					// reset below.
					if (concepts2type.size() > 1) {
						List<String> conceptsArray = Lists.newArrayList(concepts2type.keySet());
						// Average relevance over the group, e.g. a sum of 0.3 over three labels
						// gives 0.1. The sum holds only the rows of this email.
						double emailpr = emailpr_sum / conceptsArray.size();

						for (int i = 0; i < conceptsArray.size() - 1; i++) {
							for (int j = i + 1; j < conceptsArray.size(); j++) {
								String l = conceptsArray.get(i);
								String r = conceptsArray.get(j);
								// Orders each pair so that l is the larger label; labels a and b
								// are then always stored under data[b][a], whatever order the key
								// set gives.
								if (l.compareTo(r) < 0) {
									String tmp = l;
									l = r;
									r = tmp;
								}
								String type_l = concepts2type.get(l);
								String type_r = concepts2type.get(r);
								// Labels of the same type, e.g. two persons, are never paired.
								if (!type_l.equals(type_r)) {
									double pr_l_man = concepts2pr.containsKey(l) ? concepts2pr.get(l) : 1;
									double pr_r_man = concepts2pr.containsKey(r) ? concepts2pr.get(r) : 1;

									Map<String, Double> line = data.get(l);
									if (line == null) {
										line = Maps.newHashMap();
										data.put(l, line);
									}

									if (r.equals("Jane Sample")) {
										System.out.println("break");
									}

									double oldValue = line.containsKey(r) ? line.get(r) : 0;
									// Each email adds its share, e.g. weights 0.5 and 1 with an
									// email mean of 0.1 add 0.05 to the pair.
									double newValue = oldValue + pr_l_man * pr_r_man * emailpr;
									line.put(r, newValue);
								}
							}
						}
					}
					// The sum is reset after every group, whatever its size.
					emailpr_sum = 0;

					current = id;
					concepts2type = Maps.newHashMap();
					concepts2type.put(label, type);
				}
				emailpr_sum += pr;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			E2PDatabase.closeStmtRes(stmt, res);
		}

		// Prints every pair whose summed weight is at least 1, as weight, larger label, smaller
		// label.
		ArrayList<String> concepts = new ArrayList<String>(data.keySet());
		for (String c1 : concepts) {
			Map<String, Double> line = data.get(c1);
			for (String c2 : line.keySet()) {
				if (c1 == c2) {
					continue;
				}

				double occurrences = line.get(c2);

				if (occurrences < 1) {
					continue;
				}

				System.out.println(String.format("%20.4f\t%20s\t%20s", occurrences, c1, c2));
			}
		}
	}
}
