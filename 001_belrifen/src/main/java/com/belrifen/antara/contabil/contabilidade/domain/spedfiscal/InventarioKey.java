/*
 * Value key that identifies an inventory row by product code, person code and possession type, for
 * use in hash-based maps or sets. Two keys are equal when all three parts match, nulls included.
 * hashCode adds the three part hashes, so equal keys always hash alike.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.enums.TipoPropriedadePosse;
import com.belrifen.antara.materiais.estoque.domain.InventarioEstoqueInterface;

import org.apache.commons.lang.ObjectUtils;

public class InventarioKey {
    private String cdProduto;
    private Integer cdPessoa;
    private TipoPropriedadePosse tipoPropriedadePosse;

    public InventarioKey(InventarioEstoqueInterface inventarioEstoqueInterface) {
        this.cdProduto = inventarioEstoqueInterface.getCdProduto();
        this.cdPessoa = inventarioEstoqueInterface.getCdPessoa();
        this.tipoPropriedadePosse = inventarioEstoqueInterface.getDmPropriedadePosse();
    }

    public String getCdProduto() {
        return cdProduto;
    }


    public Integer getCdPessoa() {
        return cdPessoa;
    }

    public TipoPropriedadePosse getTipoPropriedadePosse() {
        return tipoPropriedadePosse;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof InventarioKey) {
            final InventarioKey cast = (InventarioKey) obj;
            return ObjectUtils.equals(getCdProduto(), cast.getCdProduto())
                && ObjectUtils.equals(getCdPessoa(), cast.getCdPessoa())
                && ObjectUtils.equals(getTipoPropriedadePosse(), cast.getTipoPropriedadePosse());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // ObjectUtils.hashCode gives 0 for a null part, so a key with a missing person code still
        // hashes without throwing.
        return ObjectUtils.hashCode(getCdProduto())
           + ObjectUtils.hashCode(getCdPessoa())
           + ObjectUtils.hashCode(getTipoPropriedadePosse());
    }
}
