/*
 * Records one rating together with its time and the user, query and result it concerns.
 */
package de.dfki.km.exact.koios.api;

import de.dfki.km.exact.koios.api.voc.KOIOS;

public
interface KoiosFeedback 
{
	public long getTime();
	
	public KOIOS.RATING getRating();
	

	public KoiosUser getKoiosUser();
	public KoiosQuery getKoiosQuery();
	public KoiosResult getKoiosResult();
	
	
	
}
