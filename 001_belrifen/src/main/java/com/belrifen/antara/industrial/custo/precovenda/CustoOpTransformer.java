/*
 * Turns the stored cost summary of one production order into per-unit costs in a requested unit of
 * measure. converterParaCustoTotal loads the summary through the DAO, asks the subclass for five
 * category totals through the abstract extract methods, and divides each by the order's quantity
 * converted to the requested unit. Subclasses differ only in which summary values they return. The
 * DAO arrives by @Resource or setCustoIntegradoDAO, the unit converter only through its setter,
 * and the converter must be set before any call where the units differ.
 */
package com.belrifen.antara.industrial.custo.precovenda;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.custo.bo.ConversorUnidadeMedidaService;
import com.belrifen.antara.industrial.custo.bo.CustoIntegradoDAO;
import com.belrifen.antara.industrial.custo.domain.ResumoCustoOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

public abstract class CustoOpTransformer {

    private ConversorUnidadeMedidaService conversorUnidadeMedidaService;
    
    @Resource
    private CustoIntegradoDAO custoIntegradoDAO;
    
    abstract Double extractCustoAcabamento(ResumoCustoOP resumoCustoOpIdx);
    abstract Double extractCustoOperacional(ResumoCustoOP resumoCustoOpIdx);
    abstract Double extractCustoBeneficiamentoEmTerceiros(ResumoCustoOP resumoCustoOpIdx);
    abstract Double extractCustoRecurtimento(ResumoCustoOP resumoCustoOpIdx);
    abstract Double extractCustoMateriaPrima(ResumoCustoOP resumoCustoOpIdx);
    
    
    /**
     * Only the first summary returned is used. With no summary the result keeps the zero defaults
     * of CustoTotal, and percentualQuebra is never set here, so it stays 0.
     */
    public CustoTotal converterParaCustoTotal(OrdemProducao op, UnidadeMedida unidadeMedida) {
        Set<Integer> setIdsOrdensProducoes = new HashSet<Integer>();
        setIdsOrdensProducoes.add(op.getIdOrdemProducao());
        
        List<ResumoCustoOP> listResumosCustosOP = custoIntegradoDAO.getResumosCustosOP(setIdsOrdensProducoes);
        
        CustoTotal custoTotal = new CustoTotal();
        
        if (CollectionsUtil.isNotEmpty(listResumosCustosOP)) {
            ResumoCustoOP resumoCustoOpIdx = listResumosCustosOP.get(0);
            
            // The quantity is computed once and shared by all five divisions. Example: a materia
            // prima total of 500 over a converted quantity of 200 gives 2.5 per unit.
            double quantidaOpConvertida = calculaQuantidade(op, unidadeMedida);
            
            custoTotal.setCustoMateriaPrima(
                    DecimalUtil.dividir(
                            extractCustoMateriaPrima(resumoCustoOpIdx)
                            , quantidaOpConvertida
                            , 4));
            
            custoTotal.setCustoRecurtimento(
                    DecimalUtil.dividir(
                            extractCustoRecurtimento(resumoCustoOpIdx)
                            , quantidaOpConvertida
                            , 4));
            
            custoTotal.setCustoBeneficiamentoEmTerceiros(
                    DecimalUtil.dividir(
                            extractCustoBeneficiamentoEmTerceiros(resumoCustoOpIdx)
                            , quantidaOpConvertida
                            , 4));
            
            custoTotal.setCustoOperacional(
                    DecimalUtil.dividir(
                            extractCustoOperacional(resumoCustoOpIdx)
                            , quantidaOpConvertida
                            , 4));
            
            custoTotal.setCustoAcabamento(
                    DecimalUtil.dividir(
                            extractCustoAcabamento(resumoCustoOpIdx)
                            , quantidaOpConvertida
                            , 4));

        }
        return custoTotal;
    }

    public void setConversorUnidadeMedidaService(ConversorUnidadeMedidaService conversorUnidadeMedidaService) {
        this.conversorUnidadeMedidaService = conversorUnidadeMedidaService;
    }
    
    /**
     * Compares units with equals, so the order's own unit skips the converter. A checked
     * AntaraException from the conversion is rethrown unchecked with the same message and cause,
     * which keeps converterParaCustoTotal free of a throws clause.
     */
    private double calculaQuantidade(OrdemProducao op, UnidadeMedida unidadeMedida) {
        
        if (op.getUnidadeMedidaGer().equals(unidadeMedida)) {
            return op.getQtGerencial();
        } else {
            try {
                return conversorUnidadeMedidaService.valorConvertido(
                        op.getUnidadeMedidaGer(),
                        unidadeMedida,
                        op.getQtGerencial()
                        ).doubleValue();
            } catch (AntaraException e) {
                throw new RuntimeException(e.getMessage(), e);
            }
        }
    }

    public void setCustoIntegradoDAO(CustoIntegradoDAO custoIntegradoDAO) {
        this.custoIntegradoDAO = custoIntegradoDAO;
    }

}
