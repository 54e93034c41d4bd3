/*
 * Value key made of company and year, used to pick a batch numbering sequence. Equality and hash
 * cover both fields and treat null as a value. toNamedQueryParameters exposes the fields under
 * fixed parameter names.
 */
package com.belrifen.antara.materiais.estoque.batch.bo;

import com.belrifen.antara.geral.domain.Empresa;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class NumberChemicalBatchKey {

   private Empresa empresa;
   private Integer nrAno;

   public NumberChemicalBatchKey(Empresa empresa, Integer nrAno) {
      super();
      this.empresa = empresa;
      this.nrAno = nrAno;
   }

   public Empresa getEmpresa() {
      return empresa;
   }

   public Integer getNrAno() {
      return nrAno;
   }

   @Override
   public int hashCode() {
      final int prime = 31;
      int result = 1;
      // Integer's hash is its value. With a null company and year 7: 31*(31*1+0)+7 = 968.
      result = prime * result + ((empresa == null) ? 0 : empresa.hashCode());
      result = prime * result + ((nrAno == null) ? 0 : nrAno.hashCode());
      return result;
   }

   @Override
   public boolean equals(Object obj) {
      if (this == obj)
         return true;
      if (obj == null)
         return false;
      // Exact class match, so a subclass instance is never equal to this key.
      if (getClass() != obj.getClass())
         return false;
      NumberChemicalBatchKey other = (NumberChemicalBatchKey) obj;
      if (empresa == null) {
         if (other.getEmpresa() != null)
            return false;
      } else if (!empresa.equals(other.getEmpresa()))
         return false;
      if (nrAno == null) {
         if (other.getNrAno() != null)
            return false;
      } else if (!nrAno.equals(other.getNrAno()))
         return false;
      return true;
   }

   /**
    * The keys must match the parameter names in the named query that consumes this map.
    */
   public Map<String, Serializable> toNamedQueryParameters() {
      Map<String, Serializable> result = new HashMap<String, Serializable>();
      result.put("nrAnoKeyParam", this.getNrAno());
      result.put("empresaKeyParam", this.getEmpresa());
      return result;
   }
}
