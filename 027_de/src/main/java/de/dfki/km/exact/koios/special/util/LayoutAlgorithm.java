/*
 * Searches for a three-row grid placement of numbered vertices that minimizes crossing edges.
 * getBestLayout pads the matching, bridge and variable id lists to a common width with -1 and
 * enumerates every distinct ordering of each row with permuteLexically. For each combination it
 * counts the pairs of edges that isIntersected0 reports as crossing, and keeps the first
 * combination with the lowest count. Row 0 holds matching ids, row 1 bridge ids and row 2 variable
 * ids; a vertex's column is its x coordinate and its row is its y coordinate. The static layout
 * field is the working grid the search overwrites while it runs.
 */
package de.dfki.km.exact.koios.special.util;

import java.awt.Point;
import java.util.Arrays;

public class LayoutAlgorithm {

	/**
	 * Working grid of getBestLayout, reallocated on each call. Its rows are replaced with fresh
	 * copies for each permutation rather than edited in place.
	 */
	static int[][] layout;

	/**
	 * Decides whether segment s0-t0 meets segment s1-t1 using cross products; if both ends of one
	 * segment lie strictly on the same side of the other's line, it returns false. Segments that
	 * only touch at a shared endpoint do not count. For s0=(0,0), t0=(2,2), s1=(0,2), t1=(2,0) the
	 * products are 4*-4 and -4*4, both negative, the slopes 1 and -1 differ and no endpoints
	 * coincide, so it returns true.
	 */
	public static boolean isIntersected0(Point s0, Point t0, Point s1,
			Point t1) {
		double ucrossv1 = (t0.x - s0.x) * (s1.y - s0.y)
				- (t0.y - s0.y) * (s1.x - s0.x);
		double ucrossv2 = (t0.x - s0.x) * (t1.y - s0.y)
				- (t0.y - s0.y) * (t1.x - s0.x);
		if (ucrossv1 * ucrossv2 > 0)
			return false;
		double vcrossu1 = (t1.x - s1.x) * (s0.y - s1.y)
				- (t1.y - s1.y) * (s0.x - s1.x);
		double vcrossu2 = (t1.x - s1.x) * (t0.y - s1.y)
				- (t1.y - s1.y) * (t0.x - s1.x);
		if (vcrossu1 * vcrossu2 <= 0) {

			// The value 2 marks a segment with equal x at both ends. Three equal slopes are taken
			// to mean that all four points lie on one line.
			double slope0 = 2;
			if (t0.x != s0.x) {
				slope0 = (t0.y - s0.y + 0.0) / (t0.x - s0.x);
			}
			double slope1 = 2;
			if (t1.x != s1.x) {
				slope1 = (t1.y - s1.y + 0.0) / (t1.x - s1.x);
			}
			double slope2 = 2;
			if (s0.x != s1.x) {
				slope2 = (s0.y - s1.y + 0.0) / (s0.x - s1.x);
			} else {
				// When s0 and s1 share an x, the slope between t0 and t1 is used instead; if those
				// also share an x, the marker 2 stays.
				if(t0.x != t1.x)
					slope2 = (t0.y - t1.y + 0.0) / (t0.x - t1.x);
			}

			if (slope0 == slope1 && slope1 == slope2) {
				if (slope0 == 2) { // lines are vertical
					int pointy[] = new int[4];
					pointy[0] = s0.y;
					pointy[1] = s1.y;
					pointy[2] = t0.y;
					pointy[3] = t1.y;
					// Finds the index of the lowest y, then the second-lowest among the rest. If
					// those two points are the two ends of the same segment, that segment lies
					// wholly below the other and the segments do not overlap.
					int i = 0;
					int min = s0.y;
					for (int v = 1; v < 4; v++) {
						if (pointy[v] < min) {
							i = v;
							min = pointy[v];
						}
					}
					min = Integer.MAX_VALUE;
					int indey = -1;
					for (int v = 0; v < 4; v++) {
						if (v != i) {
							if (pointy[v] < min) {
								indey = v;
								min = pointy[v];
							}
						}
					}
					if ((pointy[indey] == s0.y && pointy[i] == t0.y)
							|| (pointy[indey] == t0.y && pointy[i] == s0.y)
							|| (pointy[indey] == s1.y && pointy[i] == t1.y)
							|| (pointy[indey] == t1.y && pointy[i] == s1.y))
						return false;
				} else {
					// Same overlap test as the vertical case, but ordering the four points by x.
					int pointx[] = new int[4];
					pointx[0] = s0.x;
					pointx[1] = s1.x;
					pointx[2] = t0.x;
					pointx[3] = t1.x;
					int i = 0;
					int min = s0.x;
					for (int v = 1; v < 4; v++) {
						if (pointx[v] < min) {
							i = v;
							min = pointx[v];
						}
					}
					min = Integer.MAX_VALUE;
					int index = -1;
					for (int v = 0; v < 4; v++) {
						if (v != i) {
							if (pointx[v] < min) {
								index = v;
								min = pointx[v];
							}
						}
					}
					if ((pointx[index] == s0.x && pointx[i] == t0.x)
							|| (pointx[index] == t0.x && pointx[i] == s0.x)
							|| (pointx[index] == s1.x && pointx[i] == t1.x)
							|| (pointx[index] == t1.x && pointx[i] == s1.x))
						return false;
				}
			} else {
				// Segments that are not on one line and share an endpoint meet only at that point,
				// which is not counted as a crossing.
				if ((s0.x == s1.x && s0.y == s1.y)
						|| (s0.x == t1.x && s0.y == t1.y)
						|| (t0.x == s1.x && t0.y == s1.y)
						|| (t0.x == t1.x && t0.y == t1.y))
					return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * Each input array holds vertex ids that index into edges, so edges must be square over all
	 * ids. Returns a 3 by max grid in which -1 marks an empty cell.
	 */
	public static int[][] getBestLayout(int[] inputMatchingLabels,
			int[] inputVariables, int[] inputBridgeVertices, boolean edges[][]) {
		int max = Math.max(inputMatchingLabels.length,
				Math.max(inputVariables.length, inputBridgeVertices.length));

		// When the bridge row is the widest, ties included, one extra column is added for every
		// edge from a matching vertex to a variable vertex. For 2 matching, 3 bridge and 1
		// variable vertex, with both matching vertices linked to the variable, max grows from 3 to
		// 5.
		if (max == inputBridgeVertices.length) {
			for (int i = 0; i < inputMatchingLabels.length; i++) {
				for (int j = 0; j < inputVariables.length; j++) {
					if (edges[inputMatchingLabels[i]][inputVariables[j]])
						max++;
				}
			}
		}

		int[] matchingLabels = new int[max];
		int[] variables = new int[max];
		int[] bridgeVertices = new int[max];

		// Each row is padded at the front with -1 to length max. With ascending input ids, the
		// padded row is already the first ordering in lexical order.
		int globalCounter = 0;
		for (globalCounter = 0; globalCounter < (matchingLabels.length - inputMatchingLabels.length); globalCounter++) {
			matchingLabels[globalCounter] = -1;
		}
		for (int localCounter = globalCounter; localCounter < matchingLabels.length; localCounter++) {
			matchingLabels[localCounter] = inputMatchingLabels[localCounter
					- globalCounter];
		}
		for (globalCounter = 0; globalCounter < (variables.length - inputVariables.length); globalCounter++) {
			variables[globalCounter] = -1;
		}
		for (int localCounter = globalCounter; localCounter < variables.length; localCounter++) {
			variables[localCounter] = inputVariables[localCounter
					- globalCounter];
		}
		for (globalCounter = 0; globalCounter < (bridgeVertices.length - inputBridgeVertices.length); globalCounter++) {
			bridgeVertices[globalCounter] = -1;
		}
		for (int localCounter = globalCounter; localCounter < bridgeVertices.length; localCounter++) {
			bridgeVertices[localCounter] = inputBridgeVertices[localCounter
					- globalCounter];
		}
		System.out.println(Arrays.toString(matchingLabels));
		System.out.println(Arrays.toString(bridgeVertices));
		System.out.println(Arrays.toString(variables));
		layout = new int[3][max];

		// Sized to the number of distinct orderings of a row with max - n identical -1 entries,
		// which is max!/(max - n)!. For max 3 and one real id that is 6/2 = 3.
		int[][] matchingLabelsPermutations = new int[factorial(matchingLabels.length)
				/ (max == inputMatchingLabels.length ? 1 : factorial(max
						- inputMatchingLabels.length))][max];
		int i = 0;
		// The length check keeps one-element rows away from permuteLexically, whose first index
		// would be -1 there. Such a row yields exactly one ordering.
		do {
			matchingLabelsPermutations[i++] = matchingLabels.clone();
		} while (matchingLabels.length > 1 && permuteLexically(matchingLabels));

		int[][] variablesPermutations = new int[factorial(variables.length)
				/ (max == inputVariables.length ? 1 : factorial(max
						- inputVariables.length))][max];
		i = 0;

		do {
			variablesPermutations[i++] = variables.clone();
		} while (variables.length > 1 && permuteLexically(variables));

		int[][] bridgeVerticesPermutations = new int[factorial(bridgeVertices.length)
				/ (max == inputBridgeVertices.length ? 1
						: factorial(max - inputBridgeVertices.length))][max];
		i = 0;

		do {
			bridgeVerticesPermutations[i++] = bridgeVertices.clone();
		} while (bridgeVertices.length > 1
				&& permuteLexically(bridgeVertices));

		int intersections = Integer.MAX_VALUE;
		int[][] bestlayout = new int[3][max];

		// integrate in the loop only if bridge vertices are present
		if (inputBridgeVertices.length > 0) {
			for (int x = 0; x < matchingLabelsPermutations.length; x++) {
				layout[0] = matchingLabelsPermutations[x].clone();
				for (int y = 0; y < bridgeVerticesPermutations.length; y++) {
					layout[1] = bridgeVerticesPermutations[y].clone();
					for (int z = 0; z < variablesPermutations.length; z++) {
						int inter = 0;
						layout[2] = variablesPermutations[z].clone();

						// Every ordered pair of distinct edges is tested, so each crossing pair is
						// counted twice; the ranking of layouts is unaffected.
						for (int j = 0; j < edges.length; j++) {
							for (int k = 0; k < edges[j].length; k++) {
								if (edges[j][k]) {
									for (int n = 0; n < edges.length; n++) {
										for (int m = 0; m < edges[n].length; m++) {
											if (edges[n][m]) {
												if (n != j || k != m) {

													int point0X = 0;
													int point0Y = 0;
													int point1X = 0;
													int point1Y = 0;
													int point2X = 0;
													int point2Y = 0;
													int point3X = 0;
													int point3Y = 0;

													// Scans the whole grid to find each endpoint's cell.
													// -1 never equals an id, and an id not placed in the
													// grid keeps position (0,0).
													for (int c = 0; c < layout.length; c++) {
														for (int v = 0; v < layout[c].length; v++) {
															if (j == layout[c][v]) {
																point0X = v;
																point0Y = c;
															}
															if (k == layout[c][v]) {
																point1X = v;
																point1Y = c;
															}
															if (n == layout[c][v]) {
																point2X = v;
																point2Y = c;
															}
															if (m == layout[c][v]) {
																point3X = v;
																point3Y = c;
															}
														}
													}

													// check intersection
													if (isIntersected0(
															new Point(point0X,
																	point0Y),
															new Point(point1X,
																	point1Y),
															new Point(point2X,
																	point2Y),
															new Point(point3X,
																	point3Y))) {
														inter++;
													}

												}
											}
										}
									}
								}
							}
						} // end looking for intersections

						// The strict comparison keeps the earliest of equally good layouts. A
						// shallow clone is enough because later iterations replace layout's rows
						// rather than modify them.
						if (inter < intersections) {
							intersections = inter;
							bestlayout = layout.clone();
						}
					}
				}
			}
		} else {
			Arrays.fill(layout[1], -1);
			for (int x = 0; x < matchingLabelsPermutations.length; x++) {
				layout[0] = matchingLabelsPermutations[x].clone();
				for (int z = 0; z < variablesPermutations.length; z++) {
					int inter = 0;
					layout[2] = variablesPermutations[z].clone();

					for (int j = 0; j < edges.length; j++) {
						for (int k = 0; k < edges[j].length; k++) {
							if (edges[j][k]) {
								for (int n = 0; n < edges.length; n++) {
									for (int m = 0; m < edges[n].length; m++) {
										if (edges[n][m]) {
											if (n != j || k != m) {

												int point0X = 0;
												int point0Y = 0;
												int point1X = 0;
												int point1Y = 0;
												int point2X = 0;
												int point2Y = 0;
												int point3X = 0;
												int point3Y = 0;

												for (int c = 0; c < layout.length; c++) {
													for (int v = 0; v < layout[c].length; v++) {
														if (j == layout[c][v]) {
															point0X = v;
															point0Y = c;
														}
														if (k == layout[c][v]) {
															point1X = v;
															point1Y = c;
														}
														if (n == layout[c][v]) {
															point2X = v;
															point2Y = c;
														}
														if (m == layout[c][v]) {
															point3X = v;
															point3Y = c;
														}
													}
												}

												// check intersection
												if (isIntersected0(
														new Point(point0X,
																point0Y),
														new Point(point1X,
																point1Y),
														new Point(point2X,
																point2Y),
														new Point(point3X,
																point3Y))) {
													inter++;
												}
											}
										}
									}
								}
							}
						}
					} // end looking for intersections

					if (inter < intersections) {
						intersections = inter;
						bestlayout = layout.clone();
					}
				}
			}
			// Row 1 of the result is set to -1 because this branch has no bridge vertices.
			for (int index = 0; index < bestlayout[1].length; index++) {
				bestlayout[1][index] = -1;
			}
		}

		// Prints the lowest crossing count and the chosen grid to standard output.
		System.out.println(intersections);

		for (int d = 0; d < bestlayout.length; d++) {
			System.out.println(Arrays.toString(bestlayout[d]));
		}
		return bestlayout;
	}

	/**
	 * Recursive with base case n == 1, so n must be at least 1. The int result is exact only up to
	 * 12!.
	 */
	public static int factorial(int n) {
		if (n == 1) {
			return 1;
		}
		return n * factorial(n - 1);
	}

	public static void swap(int data[], int left, int right) {
		int temp = data[left];
		data[left] = data[right];
		data[right] = temp;
	}

	/**
	 * Rearranges data into its next lexical ordering in place and returns true, or returns false
	 * when data is already in descending order. Because the comparisons use >=, equal values such
	 * as repeated -1 are never swapped with each other, so each distinct ordering appears once.
	 * Needs at least two elements.
	 */
	public static boolean permuteLexically(int data[]) {
		// 1. Find the largest array index k such that data[k] < data[k+1]. If
		// no such index exists, the permutation is the last permutation.
		int k = data.length - 2;

		while (data[k] >= data[k + 1]) {
			k--;

			if (k < 0) {
				return false; // no more permutations
			}
		}

		// 2. Find the largest index l such that data[k] < data[l]. Since k+1
		// is such an index, l is well-defined
		int l = data.length - 1;

		while (data[k] >= data[l]) {
			l--;
		}

		// 3. Swap data[k] with data[l].
		swap(data, k, l);

		// 4. Reverse the sequence from data[k+1] up to and including the final
		// element data[n].
		int length = data.length - (k + 1);

		for (int i = 0; i < (length / 2); i++)
			swap(data, (k + 1) + i, (data.length - i) - 1);

		return true; // more permutations
	}

	/**
	 * Small demonstration with matching id 0, variable id 3, an edge from 0 to 3 and no bridge
	 * vertices.
	 */
	public static void main(String[] args) {
		boolean[][] bool = new boolean[10][10];
		bool[0][3] = true;
		getBestLayout(new int[] { 0 }, new int[] { 3 }, new int[] {}, bool);
	}

}
