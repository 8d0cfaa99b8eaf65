package ru.renvolio.pdd;

public class Helpers {
	static final String SEP = ";";
	
	/** Save array as a string for Extras, separator is ; 
	 * Требование - нет вложенных массивов и в названиях элементов не бывает точек с запятой
	 * @param arr массив
	 * @return массив как раздельная точкой с запятой строка
	 */
	static String joinArray(String[] arr) { 
		// Every element gets a trailing separator, for example {"a","b"} becomes "a;b;".
		StringBuilder sb = new StringBuilder(); 
		for (String s : arr) { 
			sb.append(s);
			sb.append(SEP);
		}
		return sb.toString();
	} 
	
	//Save int array as a string for Extras
		static String joinArray(int[] arr) { 
			StringBuilder sb = new StringBuilder(); 
			for (int s : arr) { 
				sb.append(String.valueOf(s));
				sb.append(SEP);
			}
			return sb.toString();
		} 
}
