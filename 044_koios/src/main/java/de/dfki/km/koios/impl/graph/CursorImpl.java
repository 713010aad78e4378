/*
 * Models a search path as a chain of immutable steps linked to their parents, each holding its
 * vertex, the direction of the step into it, its length and a weight. Each step copies its
 * parent's vertex set and adds its own vertex, so contains needs no walk of the chain, while
 * equals, endsWith and the list methods walk parent links back to the root.
 */
package de.dfki.km.koios.impl.graph;

import de.dfki.km.koios.api.graph.Cursor;
import de.dfki.km.koios.api.graph.Vertex;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * @category [graph] 
 */
public final class CursorImpl implements Cursor
{
	private final int		m_Length;
	private final double	m_Cost;

	/**
	 * Null only on a root; otherwise the constructor's backward argument, printed by toString as
	 * -> when true and <- when false.
	 */
	private final Boolean	m_Forward;

	private final Cursor	m_Parent;
	private final Vertex	m_Node;
	private final Integer	m_Index;
	private final HashSet<Vertex> m_Path;

	/**
	 * Parent must not be null. The weight adds the natural log of the new length: cost 1.5 on a
	 * parent of length 2 gives length 3 and weight 1.5 + ln 3 ≈ 2.60.
	 */
	public CursorImpl(final Vertex node, final double cost, final Boolean backward, final Cursor parent)
	{
		m_Node = node;
		m_Parent = parent;
		m_Forward = backward;
		m_Index = node.getIndex();

		m_Length = m_Parent.getLength() + 1;
		m_Path = new HashSet<Vertex>(m_Parent.getPath());
		m_Path.add(node);

		m_Cost = cost + Math.log(m_Length);
	}

	/**
	 * A root has length 1, so its weight is the cost unchanged, consistent with ln 1 = 0 in the
	 * extending constructor.
	 */
	public CursorImpl(final Vertex node, final double cost)
	{
		m_Node = node;
		m_Length = 1;
		m_Parent = null;
		m_Forward = null;
		m_Path = new HashSet<Vertex>();
		m_Path.add(node);
		m_Index = node.getIndex();

		m_Cost = cost;
	}

	public final double getWeight()
	{
		return m_Cost;
	}

	public final Vertex getVertex()
	{
		return m_Node;
	}

	public final Boolean getForward()
	{
		return m_Forward;
	}

	public final Cursor getParent()
	{
		return m_Parent;
	}

	/**
	 * Ties on weight fall to shorter length, then lower vertex index, then forward before
	 * backward, then to the parents recursively; a root tied on the first three keys compares as
	 * 0.
	 */
	public final int compareTo(final Cursor c)
	{
		if (m_Cost < c.getWeight()) return -1;
		if (m_Cost > c.getWeight()) return 1;

		if (m_Length < c.getLength()) return -1;
		if (m_Length > c.getLength()) return 1;

		if (m_Index < c.getVertexIndex()) return -1;
		if (m_Index > c.getVertexIndex()) return 1;

		// means, that the node index is the same, choose the one, that has the
		// smallest n1 -> n2 -> n3 path ...

		if (m_Forward != null)
		{
			if (m_Forward && !c.getForward()) return -1;

			if (!m_Forward && c.getForward()) return 1;

			return m_Parent.compareTo(c.getParent());
		}
		else
		{
			return 0;
		}
	}

	public final int getLength()
	{
		return m_Length;
	}

	public final HashSet<Vertex> getPath()
	{
		return m_Path;
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();

		String[] nodes = new String[m_Length];
		Boolean[] directions = new Boolean[m_Length];

		Cursor cursor = this;

		// Fills the arrays from the end while walking to the root, so the root lands at position
		// 0; names keep the part after the last '#', else after the last '/', turning
		// 'ns/a#Person' into 'Person'.
		for (int i = m_Length - 1; i >= 0; i--)
		{
			String res = cursor.getVertex().getResource();

			if (res.lastIndexOf('#') > -1)
				nodes[i] = res.substring(res.lastIndexOf('#') + 1);
			else
				nodes[i] = res.substring(res.lastIndexOf('/') + 1);

			directions[i] = cursor.getForward();
			cursor = cursor.getParent();

		}

		for (int i = 0; i < m_Length; i++)
		{
			// The root has no direction, so no arrow precedes the first name.
			if (directions[i] != null)
			{
				if (directions[i])
					sb.append(" -> ");
				else
					sb.append(" <- ");
			}

			sb.append(nodes[i]);
		}

		return sb.toString();
	}

	public final boolean contains(final Vertex v)
	{
		return m_Path.contains(v);
	}

	public final int getVertexIndex()
	{
		return m_Index;
	}

	@Override
	public boolean equals(final Object o)
	{
		CursorImpl c = (CursorImpl) o;

		if (!(m_Length == c.getLength()))
		{
			return false;
		}

		// With different end vertices the other path is read in reverse, so a route walked from
		// the opposite end can match; in that case each direction must differ from its mirrored
		// one.
		List<Cursor> l1 = getCursors();
		List<Cursor> l2 = c.getCursors();

		if (m_Index == c.m_Index)
		{
			for (int i = 0; i < l1.size(); i++)
			{
				if (l1.get(i).getVertexIndex() != l2.get(i).getVertexIndex())
				{
					return false;
				}

				if (l1.get(i).getForward() != l2.get(i).getForward())
				{
					return false;
				}
			}
			return true;
		}
		else
		{
			List<Vertex> vl1 = getVertices();
			List<Vertex> vl2 = c.getVertices();

			List<Boolean> dl1 = getDirections();
			List<Boolean> dl2 = c.getDirections();

			int j = vl2.size() - 1;
			for (int i = 0; i < vl1.size(); i++)
			{
				if (vl1.get(i).getIndex() != vl2.get(j).getIndex())
				{
					return false;
				}
				j--;
			}

			j = dl2.size() - 1;
			for (int i = 0; i < dl1.size(); i++)
			{
				if (dl1.get(i) == dl2.get(j))
				{
					return false;
				}
				j--;
			}
			return true;
		}
	}

	public final List<Cursor> getCursors()
	{
		ArrayList<Cursor> toReturn = new ArrayList<Cursor>();
		Cursor c = this;
		while (c.getParent() != null)
		{
			toReturn.add(c);
			c = c.getParent();
		}
		toReturn.add(c);

		return toReturn;
	}

	public final List<Vertex> getVertices()
	{
		ArrayList<Vertex> toReturn = new ArrayList<Vertex>();
		Cursor c = this;
		while (c.getParent() != null)
		{
			toReturn.add(c.getVertex());
			c = c.getParent();
		}
		toReturn.add(c.getVertex());

		return toReturn;
	}

	/**
	 * Excludes the root, so it holds length minus one entries.
	 */
	public final List<Boolean> getDirections()
	{
		ArrayList<Boolean> toReturn = new ArrayList<Boolean>();
		Cursor c = this;
		while (c.getParent() != null)
		{
			toReturn.add(c.getForward());
			c = c.getParent();
		}

		return toReturn;
	}

	/**
	 * Check if this path (history) ends with the path (history) defined by the
	 * cursor input parameter.
	 */
	public boolean endsWith(final Cursor cursor)
	{
		if (m_Length >= cursor.getLength() && // if this is longer than or the
												// same as cursor
				(m_Index == cursor.getVertexIndex()))
		{
			if (cursor.getParent() == null) // means, we ended with the last
											// vertex
			{
				return true; // we do not need to consider directions ...
			}
			else
			{
				if (m_Forward == cursor.getForward()) // if the path goes into
														// the same direction
				{
					return m_Parent.endsWith(cursor.getParent()); // then move
																	// on to the
																	// parent
																	// vertices
				}
			}
		}

		return false;
	}
}
