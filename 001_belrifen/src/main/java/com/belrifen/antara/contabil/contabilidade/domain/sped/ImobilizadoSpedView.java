/*
 * Groups the items of one fixed asset. It takes the asset id and name from the first item and
 * splits the items on demand into the single bem and its componentes.
 */
package com.belrifen.antara.contabil.contabilidade.domain.sped;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class ImobilizadoSpedView implements Serializable
{
 private Integer idImobilizado;
 private String nmImobilizado;
 private List<ItemImobilizadoSpedView> itens = new ArrayList<>();

 public ImobilizadoSpedView(List<ItemImobilizadoSpedView> itens)
 {
  // The list must be non-empty, or get(0) throws. It is kept as given, so later changes to it show
  // in getBem and getComponentes.
  this.itens = itens;
  setIdImobilizado(itens.get(0).getIdImobilizado());
  setNmImobilizado(itens.get(0).getNmImobilizado());
 }

 public Integer getIdImobilizado()
 {
  return idImobilizado;
 }

 public void setIdImobilizado(Integer idImobilizado)
 {
  this.idImobilizado = idImobilizado;
 }

 public String getNmImobilizado()
 {
  return nmImobilizado;
 }

 public void setNmImobilizado(String nmImobilizado)
 {
  this.nmImobilizado = nmImobilizado;
 }

 public ItemImobilizadoSpedView getBem()
 {
  return itens.stream().filter(ItemImobilizadoSpedView::isBem).findFirst().orElse(null);
 }

 public List<ItemImobilizadoSpedView> getComponentes()
 {
  return itens.stream().filter(ItemImobilizadoSpedView::isComponente).collect(Collectors.toList());
 }
}
