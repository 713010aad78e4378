/*
 * Splits a list into fixed-size, 1-based pages and keeps a current page that navigation clamps
 * into range.
 */
package de.dfki.commons.pagination;

import java.util.List;

public class Pagination<T> {
	private List<T> list;
	private int itemsPerPage;
	private int maxPages;
	private int currentPage;
	
	public static <T> Pagination<T> of(List<T> list, int itemsPerPage) { 
		return new Pagination<>(list, itemsPerPage);
	}
	
	private Pagination(List<T> list, int itemsPerPage) { 
		this.list = list;
		this.itemsPerPage = itemsPerPage;
		// Ceiling division: 10 items at 3 per page gives 9/3+1 = 4; an empty list gives 1 empty
		// page.
		this.maxPages = (list.size()-1) / itemsPerPage + 1;
		this.currentPage = 1;
	}
	
	public void nextPage() {
		page(currentPage + 1);
	}

	public void previousPage() {
		page(currentPage - 1);
	}
	
	public void page(int page) {
		currentPage = Math.min(maxPages, Math.max(1, page));
	}
	
	public List<T> getPage() {
		int from = itemsPerPage * (currentPage - 1);
		int to = Math.min(list.size(), from + itemsPerPage);
		// Returns a subList view backed by the list.
		return list.subList(from, to);
	}

	public int getMaxPages() {
		return maxPages;
	}
	
	public int getFrom() { 
		return itemsPerPage * (currentPage - 1);
	}

	public int getTo() { 
		// Inclusive last index: for 10 items at 3 per page, page 4 gives min(9, 11) = 9.
		return Math.min(list.size() - 1, itemsPerPage * currentPage - 1);
	}
}
