/*
 * Tracks repeated use of one store query. Each instance holds the query and its generality, and
 * counts its creation as the first visit: the quantity starts at 1 and one timestamp is recorded.
 * Each increment raises the count and appends the current time, so the count matches the visit
 * list's size unless a caller edits that list. The getters hand out the internal lists themselves,
 * so callers' changes show up here.
 */
package de.dfki.km.exact.koios.special.history;

import de.dfki.km.exact.koios.api.KoiosQuery;
import de.dfki.km.exact.koios.api.history.History;
import de.dfki.km.exact.koios.api.store.StoreQuery;
import de.dfki.km.exact.koios.api.voc.CONSTANT;

import java.util.ArrayList;
import java.util.List;

public class HistoryImpl
	implements History
{
	private int m_Quantity;

	private final CONSTANT.GENERALITITY m_Type;

	private final StoreQuery m_Query;

	private final List<Long> m_Visits;

	private final List<KoiosQuery> m_Requests;

	public HistoryImpl(final StoreQuery query, final CONSTANT.GENERALITITY type)
	{
		m_Query = query;
		m_Type = type;
		m_Quantity = 1;
		m_Visits = new ArrayList<Long>();
		m_Requests = new ArrayList<KoiosQuery>();
		m_Visits.add(new Long(System.currentTimeMillis()));
	}

	@Override
	public int getQuantity()
		{ return m_Quantity;}

	@Override
	public StoreQuery getQuery()
		{ return m_Query;}

	@Override
	public CONSTANT.GENERALITITY getType()
		{ return m_Type;}

	@Override
	public void increment()
	{
		// Count and timestamp are updated together to keep the quantity equal to the number of
		// recorded visits.
		m_Quantity++;
		m_Visits.add(new Long(System.currentTimeMillis()));
	}

	@Override
	public List<Long> getVisists()
		{ return m_Visits; }

	public void addKoiosRequest(final KoiosQuery request)
		{ m_Requests.add(request); }

	@Override
	public List<KoiosQuery> getRequests()
		{ return m_Requests; }
}
