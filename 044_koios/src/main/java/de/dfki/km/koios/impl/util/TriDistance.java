package de.dfki.km.koios.impl.util;

public class TriDistance {
	public static double triDice(String a, String b){

		double coeff = 0;

		// Two ">" on each side let word edges form trigrams. length+4 chars give length+2
		// trigrams.
		String nC =">";
		String first = nC + nC + a + nC + nC;
		String second = nC + nC + b + nC + nC; 
		//
		// initialize the two string arrays
		// their length is the word length + 2
		//
		int n3_first = a.length() + 2;
		int n3_second = b.length() +2;

		String first_array[] = new String[n3_first];
		String second_array[] = new String[n3_second];
		//
		// fill the arrays with terms
		//
		for(int i=0; i<n3_first; i++){
			first_array[i] = first.substring(i, i+3);
		}
		for(int i=0; i<n3_second; i++){
			second_array[i] = second.substring(i, i+3);
		}

		//
		// now calculate the Dice-coefficient
		// i.e. 2G/T
		// G=number of similar trigrams, T = Number of trigrams in both words
		//
		int eq = 0;
		// break counts each trigram of a at most once, but repeated trigrams in a can match the
		// same trigram in b.
		for(int i=0; i<n3_first;i++ ){
			for(int k=0; k< n3_second; k++){
				if (first_array[i].compareTo(second_array[k]) ==0){
					eq++;
					break;
				}						
			}
		}
		// For "ab" against "ab", both have 4 trigrams and all match, so 2*4/8 = 1.0.
		coeff = 2.0*eq/(n3_first+n3_second);
		return coeff;
	} 
	
	public static void main(String[] args) {
		System.out.println(triDice("sports nuts", "sports"));
	}
}
