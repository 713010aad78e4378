package de.dfki.commons.string;

import java.util.ArrayList;

/**
 * Translates a given string table with rows (separated by new-lines) and columns
 * (separated by tabs) as follows: The columns are compressed to the length of 
 * the longest string in their column within the rows where format or alignment-
 * specifications are given according to the following rules:
 * 
 * Text of a column can be aligned by putting "\t:_" where "_" ist one of {l,c,r} to
 * align-left, center or align-right.
 * 
 * If you do not provide a specific alignment specification for a column it defaults to 
 * whatever the column definition implies. At the very least, it defaults to 'left'.  
 * 
 * If you provide a specific alignment for a particular column in a particular row, 
 * this overrides the general alignment definition for this column in this particular
 * row only. 
 * 
 * Width-specifications are given like "\t:_" where "_" is a number. If a column has a 
 * width-specification that is larger than the data, additional spaces are used to 
 * fill in the gaps according to the alignment.
 * 
 * The separation string between the columns can be set, leading and trailing spaces can
 * also be specified.
 * 
 * Empty lines at the start of the table definition are kept as they are.
 * 
 * Separator rows are specified by a row starting with "-----", separator columns
 * by a column-entry "----".
 * 
 * For a complete example, see the test-code in main.
 */
public class StringTable {

	//*****************************************************************************
	//****************************[ StringTable ]**********************************
	//*****************************************************************************
	public static String layout(String multiLineStringWithTabs) {
		return layout(multiLineStringWithTabs, "    ", "", "");
	}
	
	//*****************************************************************************
	//****************************[ StringTable ]**********************************
	//*****************************************************************************
	public static String layout(String multiLineStringWithTabs, String columnSeparator) {
		return layout(multiLineStringWithTabs, columnSeparator, " ", " ");
	}
	
	//*****************************************************************************
	//****************************[ StringTable ]**********************************
	//*****************************************************************************
	public static String layout(String multiLineStringWithTabs, String columnSeparator, String columnPrefix, String columnPostfix) {
		// Each line becomes a row; every line is parsed again as tab-separated columns by both
		// passes.
		String [] lines = multiLineStringWithTabs.split("\n");
		ArrayList <Column> columnFlavors = getColumnFlavors(lines);
		return fillInSpacesAndSeparators(lines, columnFlavors, columnSeparator, columnPrefix, columnPostfix);
	}

	//*****************************************************************************
	//****************************[ StringTable ]**********************************
	//*****************************************************************************
	public static void main(String[] args) {
		String s;
		
		s = 
				  "name   \t:c   sex   \t:5r   age "
				+ "\n" 
				+ "-------- "
				+ "\n" 
				+ "Karl \t m \t 30 "
				+ "\n" 
				+ "Linda \t f \t 5 "
				+ "\n" 
				+ "Maria-Dolores \t f \t 8 "
				+ "\n" 
				+ "Gustav \t m \t 102"
				;
		System.out.println(s + "\n\n");
		
		s = layout(s, "|");
		System.out.println(s + "\n\n");
	}

	//*****************************************************************************
	//****************************[ StringTable ]**********************************
	//*****************************************************************************
	private static String fillInSpacesAndSeparators(String[] lines, 
			ArrayList<Column> columnFlavors, String columnSeparator, String columnPrefix, String columnPostfix) {
		String s = "";
		boolean preHeader = true;
		boolean first = true;
		// Newlines are added between lines, not after the last one.
		for(String line : lines) {
			if(first) {
				first = false;
			}
			else {
				s += "\n";
			}
			// Blank lines before the first non-blank line are copied through; after that, blank
			// lines are laid out as rows of empty cells.
			if(preHeader) {
				if(line.trim().length() <= 0) {
					s += "\n";
					continue;
				}
				preHeader = false;
			}
			
			// A line of five dashes becomes a full-width rule across all columns, ignoring the
			// rest of its text.
			if(line.startsWith("-----")) {
				// separator line
				for(int i = 0; i < columnFlavors.size(); i++) {
					if(i > 0) {
						// With a "|" separator the rule gets "+" at column crossings, so it joins
						// the vertical bars.
						if(columnSeparator.equals("|"))
							s += "+";	
						else
							s += columnSeparator;
					}
					
					Column flavor = columnFlavors.get(i);
					int len = flavor.size;
					// The rule covers prefix and postfix as well, so it lines up with the data
					// cells.
					if(columnPrefix != null) len += columnPrefix.length();
					if(columnPostfix != null) len += columnPostfix.length();
					s += StringUtil.chars('-', len);
				}
			}
			else {
				String [] columns = line.split("\t");
				for(int i = 0; i < columns.length; i++) {
					Column column = new Column(columns[i]);
					if(i > 0) s += columnSeparator;
					
					Column flavor = columnFlavors.get(i);
					String text = column.text;
					
					// A "----" cell is filled with dashes to the full cell width instead of being
					// printed.
					if(text.equals("----")) {
						int len = flavor.size;
						if(columnPrefix != null) len += columnPrefix.length();
						if(columnPostfix != null) len += columnPostfix.length();
						s += StringUtil.chars('-', len);
						continue;
					}
					
					// Text longer than the column width is cut, which only happens when a width
					// spec is smaller than the data.
					if(text.length() > flavor.size) {
						text = text.substring(0, flavor.size);
					}
					
					int fill = flavor.size - text.length();
					int fillLeft = 0;
					int fillRight = fill;
					
					Character align = column.align;
					// Order of precedence: the cell's own alignment, then the column's, then left.
					if(align == null) align = flavor.align;
					if(align == null) align = 'l';
					
					if(align == 'r') {
						// right
						fillLeft = fill;
						fillRight = 0;
					}
					else if(align == 'c') {
						// center
						fillLeft = fill / 2;
						fillRight = fill - fillLeft;
					}
					if(columnPrefix != null) s += columnPrefix;
					s += StringUtil.spaces(fillLeft);
					s += text;
					s += StringUtil.spaces(fillRight);
					if(columnPostfix != null) s += columnPostfix;
				}
				// Rows with fewer cells are padded with blank cells so every row has the same
				// width.
				for(int i = columns.length; i < columnFlavors.size(); i++) {
					if(i > 0) s += columnSeparator;
					if(columnPrefix != null) s += columnPrefix;
					Column flavor = columnFlavors.get(i);
					s += StringUtil.spaces(flavor.size);
					if(columnPostfix != null) s += columnPostfix;
				}
			}
		}
		return s;
	}

	//*****************************************************************************
	//****************************[ StringTable ]**********************************
	//*****************************************************************************
	private static ArrayList <Column> getColumnFlavors(String[] lines) {
		ArrayList <Column> columnFlavors = new ArrayList <Column> ();
		for(int l = 0; l < lines.length; l++) {
			String line = lines[l];
			Column [] columns = getColumns(line);
			for(int i = 0; i < columns.length; i++) {
				Column flavor = safeGet(columnFlavors, i);
				flavor.size = Math.max(flavor.size, columns[i].size);
				// Only the first alignment spec in a column sets the default; later ones apply
				// only to their own cell.
				if(flavor.align == null) flavor.align = columns[i].align;
			}
		}
		return columnFlavors;
	}

	//*****************************************************************************
	//****************************[ StringTable ]**********************************
	//*****************************************************************************
	private static Column safeGet(ArrayList<Column> arrayList, int index) {
		// Grows the list with empty columns up to index, so rows with more cells add columns.
		for(int i = arrayList.size(); i <= index; i++)
			arrayList.add(new Column(""));
		return arrayList.get(index);
	}

	//*****************************************************************************
	//****************************[ StringTable ]**********************************
	//*****************************************************************************
	private static Column [] getColumns(String line) {
		String [] columnStrings = line.split("\t");
		Column [] columns = new Column[columnStrings.length];
		for(int i = 0; i < columnStrings.length; i++) {
			columns[i] = new Column(columnStrings[i]);
		}
		return columns;
	}
	
	//*****************************************************************************
	//****************************[ StringTable ]**********************************
	//*****************************************************************************
	private static class Column {

		//****************************[ StringTable ]**********************************
		public String text;
		public Integer size;
		public Character align;
		
		//****************************[ StringTable ]**********************************
		public Column(String s) {
			// Parses a cell; ":" starts a spec, ending at the first space, like ":5r" for width 5
			// right-aligned.
			if(s == null) return;
			text = s;
			size = s.length();
			// Cells without a spec are trimmed and sized by their text.
			if(!s.startsWith(":")) {
				text = text.trim();
				size = text.length();
				return;
			}
			s = s.substring(1);
			int space = s.indexOf(" ");
			String format = (space >= 0 ? s.substring(0, space) : s);
			text = (space >= 0 ? s.substring(space+1) : "");
			text = text.trim();
			size = text.length();

			if(format.length() <= 0) return;
			// An alignment letter is only taken from the end of the spec, so ":r5" is neither
			// aligned nor sized.
			char al = format.charAt(format.length()-1);
			if("lcr".indexOf(al) >= 0) {
				align = al;
				format = format.substring(0, format.length()-1);
			}
			if(format.length() <= 0) return;
			try {
				// A numeric width replaces the text length even if it is smaller; a non-numeric
				// spec leaves the text length.
				size = Integer.parseInt(format);
			} catch (NumberFormatException ne) {
				// ignore
			}
		}

	} // end of class
	
} // end of class
