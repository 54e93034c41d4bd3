/*
 * Returns every dot-delimited prefix of a structured code. For example, "1.2.3" gives {"1.2",
 * "1"}, and a code with no dots gives an empty set.
 */
package com.belrifen.antara.materiais.estoque;

import java.util.HashSet;
import java.util.Set;

public class CdEstruturadoSplitter 
{
	public static Set<String> split(String cdEstruturaEditado)
	{
		Set<String> possiveisCdsOrigem = new HashSet<String>();
		for(int i = cdEstruturaEditado.length(); i > 0; i--)
		{
			if(cdEstruturaEditado.charAt(i-1) == '.')
			{
				possiveisCdsOrigem.add(cdEstruturaEditado.substring(0, i-1));
			}
		}
		
		return possiveisCdsOrigem;
	}
}
