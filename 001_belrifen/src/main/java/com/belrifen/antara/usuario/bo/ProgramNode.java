/*
 * Tree node whose leaf status comes from the program it wraps: a program marked ANALITICO is a
 * leaf and any other marking is not, while values that are not ProgramaIdioma fall back to
 * TreeNode's own rule.
 */
package com.belrifen.antara.usuario.bo;

import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.usuario.domain.Programa;
import com.belrifen.antara.usuario.domain.ProgramaIdioma;
import com.belrifen.antara.util.compartilhado.TreeNode;

public class ProgramNode extends TreeNode {
  
  public ProgramNode() {
    super();
  }
  
  public ProgramNode(Object value) {
    super(value);
  }
  
  public boolean isLeaf() {
    Programa programa = getPrograma();
    if ( programa == null ) return super.isLeaf();
    return AnaliticoSintetico.ANALITICO.getValue().equals(programa.getDmAnaliticoSintetico());  
  }
  
  public Programa getPrograma() {
    // Only a ProgramaIdioma value yields a program; any other value, including null, makes isLeaf
    // use the superclass.
    if ( getValue() instanceof ProgramaIdioma ) return ((ProgramaIdioma)getValue()).getPrograma();
    return null;
  }

}
