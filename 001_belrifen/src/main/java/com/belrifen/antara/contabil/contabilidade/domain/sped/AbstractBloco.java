/*
 * Composes a block of records that renders as its opening line, then each child record's text in
 * insertion order, then its closing line, with subclasses supplying the opening and closing. A
 * block is itself a Registro, so blocks nest and getSize counts lines through the nesting.
 */
package com.belrifen.antara.contabil.contabilidade.domain.sped;

import com.belrifen.antara.contabil.contabilidade.domain.spedcontabil.RegistroVisitor;
import com.belrifen.antara.util.financeiro.Registro;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class AbstractBloco implements Registro
{
 private List<Registro> registros = new ArrayList<>();

 @Override
 public String toString()
 {
  StringBuilder builder = new StringBuilder();
  builder.append(abertura());
  for(Registro registro : registros)
  {
   builder.append(registro.toString());
  }
  builder.append(encerramento());

  return builder.toString();
 }

 public void addRegistro(Registro registro)
 {
  // Null records are dropped, so they neither render nor count.
  if(registro != null)
  {
   registros.add(registro);
  }
 }

 public void addRegistros(Collection<? extends Registro> registrosToAdd)
 {
  for(Registro registro : registrosToAdd)
  {
   addRegistro(registro);
  }
 }

 public String blocoComDadosInformados()
 {
  return registros.isEmpty() ? "1" : "0";
 }

 public int getSize()
 {
  // Starts at 2 for the block's own opening and closing lines. A nested block adds its full size
  // and any other record adds one, so two records plus a nested block of three give 2 + 2 + (2 +
  // 3) = 9.
  int size = 2;
  for(Registro registro : registros)
  {
   if(registro instanceof AbstractBloco)
   {
    size += ((AbstractBloco) registro).getSize();
   }
   else
   {
    size++;
   }
  }
  return size;
 }

 public Integer countIdentificador(String identificador)
 {
  Integer count = new Integer(0);
  for(Registro registro : registros)
  {
   if(registro.getIdentificador().equals(identificador))
   {
    count++;
   }
  }
  return count;
 }

 @Override
 public String getIdentificador()
 {
  return null;
 }

 public abstract String getIdentificadorAbertura();

 public abstract String getIdentificadorEncerramento();

 public abstract String abertura();

 public abstract String encerramento();

 /**
  * Visits only the direct children; any descent into nested blocks is up to the visitor.
  */
 public void accept(RegistroVisitor registroVisitor)
 {
  for(Registro registro : registros)
  {
   registroVisitor.visit(registro);
  }
 }
}
