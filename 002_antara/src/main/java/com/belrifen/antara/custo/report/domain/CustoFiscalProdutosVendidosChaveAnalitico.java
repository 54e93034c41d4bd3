/*
 * Acts as the identity key of a report row built from one DTO: two rows count as the same when
 * their nota cliente id and batch id both match.
 */
package com.belrifen.antara.custo.report.domain;

import com.belrifen.antara.custo.report.service.CustoFiscalProdutosVendidosChaveInterface;
import com.belrifen.util.BeanUtils;

import java.io.Serializable;

public class CustoFiscalProdutosVendidosChaveAnalitico implements CustoFiscalProdutosVendidosChaveInterface,Serializable {

    private final CustoFiscalProdutosVendidosDTO custoFiscalProdutosVendidosDTO;


    public CustoFiscalProdutosVendidosChaveAnalitico(CustoFiscalProdutosVendidosDTO custoFiscalProdutosVendidosDTO) {
        this.custoFiscalProdutosVendidosDTO = custoFiscalProdutosVendidosDTO;
    }

    @Override
    public int hashCode() {
        // Adds two BeanUtils hashes, each seeded with this class name, one for the note id and one
        // for the batch id, so rows sharing both ids get the same hash.
        int hashCode = BeanUtils.calculateHashcode(this.getClass().getName(), custoFiscalProdutosVendidosDTO.getIdNotaCliente());
        hashCode = hashCode +  BeanUtils.calculateHashcode(this.getClass().getName(),  custoFiscalProdutosVendidosDTO.getIdBatch());
        return hashCode;
    }

    @Override
    public boolean equals(Object obj) {
        if(obj == null){
            return false;
        }

        // Only a CustoFiscalProdutosVendidosRepView is accepted, because that row delegates its
        // equals here; the DTO's note and batch ids must be non-null or the comparison throws.
        if(!(obj instanceof CustoFiscalProdutosVendidosRepView)){
            return false;
        }

        CustoFiscalProdutosVendidosRepView casted = (CustoFiscalProdutosVendidosRepView) obj;
        if(!custoFiscalProdutosVendidosDTO.getIdNotaCliente().equals(casted.getIdNotaCliente())){
            return false;
        }
        return custoFiscalProdutosVendidosDTO.getIdBatch().equals(casted.getIdBatch());
    }

}
