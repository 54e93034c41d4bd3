/*
 * Unit tests for two list-processing methods of CustoFiscalProdutosVendidosSinteticoService, with
 * no database or injection. criaViewAgrupandoPorNotaCliente is checked to merge quantity DTOs into
 * one view per customer invoice id, summing both quantities. updateValoresCustosFiscais is checked
 * to copy each cost DTO's value into the field for its cost type. Only the view whose invoice id
 * matches receives the value. The two helper factories build the input DTOs so each test sets only
 * the fields it relies on.
 */
package com.belrifen.antara.custo.report.service;

import com.belrifen.antara.custo.domain.TipoCustoIntegradoFiscal;
import com.belrifen.antara.custo.report.domain.CustoFiscalProdutosVendidosCustoDTO;
import com.belrifen.antara.custo.report.domain.CustoFiscalProdutosVendidosDTO;
import com.belrifen.antara.custo.report.domain.CustoFiscalProdutosVendidosRepView;
import com.belrifen.antara.util.compartilhado.CollectionFilter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

public class CustoFiscalProdutosVendidosSinteticoServiceTest {

    /**
     * Replaced before every test by setUp, so no state carries over between tests.
     */
    private CustoFiscalProdutosVendidosSinteticoService service;

    @Before
    public void setUp() throws Exception {
        // Built with new, so no injected fields are set; the tests use only methods driven by the
        // lists passed in.
        this.service = new CustoFiscalProdutosVendidosSinteticoService();
    }

    /**
     * One DTO must give a view that copies its invoice id, qtPrincipal and qtGerencial unchanged.
     */
    @Test
    public void test_um_dto() {
        CustoFiscalProdutosVendidosDTO dto = this.criaDTO(171, 100.0, 200.0);
        List<CustoFiscalProdutosVendidosDTO> list= new ArrayList<CustoFiscalProdutosVendidosDTO>();
        list.add(dto);
        List<CustoFiscalProdutosVendidosRepView> result = this.service.criaViewAgrupandoPorNotaCliente(list);
        CustoFiscalProdutosVendidosRepView repView = result.get(0);
        Assert.assertEquals(new Integer(171), repView.getIdNotaCliente());
        Assert.assertEquals(100.0, repView.getQtPrincipal().doubleValue(), 0.);
        Assert.assertEquals(200.0, repView.getQtGerencial().doubleValue(), 0.);
    }

    @Test
    public void test_mais_de_um_dto_em_mais_de_uma_nota() {
        CustoFiscalProdutosVendidosDTO dto = this.criaDTO(171, 100.0, 200.0);
        CustoFiscalProdutosVendidosDTO dto2 = this.criaDTO(555, 123.0, 321.0);
        CustoFiscalProdutosVendidosDTO dto3 = this.criaDTO(171, 100.0, 200.0);
        List<CustoFiscalProdutosVendidosDTO> list= new ArrayList<CustoFiscalProdutosVendidosDTO>();
        list.add(dto);
        list.add(dto2);
        list.add(dto3);
        List<CustoFiscalProdutosVendidosRepView> result = this.service.criaViewAgrupandoPorNotaCliente(list);
        // The size is compared as a double with zero delta, so it must be exactly 2.
        Assert.assertEquals(2., result.size(),0.);

        // Views are looked up by the idNotaCliente property instead of by position, since the
        // grouping's output order is not asserted.
        CollectionFilter<CustoFiscalProdutosVendidosRepView> collectionFilter = new CollectionFilter<CustoFiscalProdutosVendidosRepView>(result);
        CustoFiscalProdutosVendidosRepView repView = collectionFilter.withGet("idNotaCliente", 171).getFirstResult();

        Assert.assertEquals(new Integer(171), repView.getIdNotaCliente());
        Assert.assertEquals(200.0, repView.getQtPrincipal().doubleValue(), 0.);
        Assert.assertEquals(400.0, repView.getQtGerencial().doubleValue(), 0.);

        repView = collectionFilter.withGet("idNotaCliente", 555).getFirstResult();

        Assert.assertEquals(new Integer(555), repView.getIdNotaCliente());
        Assert.assertEquals(123.0, repView.getQtPrincipal().doubleValue(), 0.);
        Assert.assertEquals(321.0, repView.getQtGerencial().doubleValue(), 0.);
    }

    @Test
    public void test_set_valores_fiscais_com_um_tipo_de_custo_fiscal() {
        CustoFiscalProdutosVendidosRepView repView = new CustoFiscalProdutosVendidosRepView();
        repView.setIdNotaCliente(99);
        repView.setIdBatch(1L);
        // updateValoresCustosFiscais changes the view objects in place, so the assertions read
        // repView directly instead of a returned list.
        List<CustoFiscalProdutosVendidosRepView> reportList = Arrays.asList(repView);
        CustoFiscalProdutosVendidosCustoDTO custoDTO = this.criaCustoDTO(99, TipoCustoIntegradoFiscal.MATERIA_PRIMA, 1523.0);

        List<CustoFiscalProdutosVendidosCustoDTO> custosValoresFiscais = new ArrayList<CustoFiscalProdutosVendidosCustoDTO>();
        custosValoresFiscais.add(custoDTO);
        this.service.updateValoresCustosFiscais(reportList,custosValoresFiscais);

        Assert.assertEquals(1523.0, repView.getValorMateriaPrima().doubleValue(),0.);
        Assert.assertEquals(null, repView.getValorBeneficiamento());
        Assert.assertEquals(null, repView.getValorOperacional());
        Assert.assertEquals(null, repView.getValorQuimico());
    }

    @Test
    public void test_set_valores_fiscais_com_varios_tipos_de_custo() {

        CustoFiscalProdutosVendidosRepView repView = new CustoFiscalProdutosVendidosRepView();
        repView.setIdNotaCliente(99);
        repView.setIdBatch(1L);
        List<CustoFiscalProdutosVendidosRepView> reportList = Arrays.asList(repView);

        CustoFiscalProdutosVendidosCustoDTO custoDTO = this.criaCustoDTO(99, TipoCustoIntegradoFiscal.MATERIA_PRIMA, 1523.0);
        CustoFiscalProdutosVendidosCustoDTO custoDTO2 = this.criaCustoDTO(99, TipoCustoIntegradoFiscal.BENEFICIAMENTO, 2500.0);
        CustoFiscalProdutosVendidosCustoDTO custoDTO3 = this.criaCustoDTO(99, TipoCustoIntegradoFiscal.OPERACIONAL, 5555.0);
        CustoFiscalProdutosVendidosCustoDTO custoDTO4 = this.criaCustoDTO(99, TipoCustoIntegradoFiscal.QUIMICO, 1111.0);

        List<CustoFiscalProdutosVendidosCustoDTO> custosValoresFiscais = new ArrayList<CustoFiscalProdutosVendidosCustoDTO>();
        custosValoresFiscais.add(custoDTO);
        custosValoresFiscais.add(custoDTO2);
        custosValoresFiscais.add(custoDTO3);
        custosValoresFiscais.add(custoDTO4);
        this.service.updateValoresCustosFiscais(reportList,custosValoresFiscais);

        Assert.assertEquals(1523.0, repView.getValorMateriaPrima().doubleValue(),0.);
        Assert.assertEquals(2500.0, repView.getValorBeneficiamento().doubleValue(),0.);
        Assert.assertEquals(5555.0, repView.getValorOperacional().doubleValue(),0.);
        Assert.assertEquals(1111.0, repView.getValorQuimico().doubleValue(),0.);
    }

    @Test
    public void test_set_valores_fiscais_com_varios_tipos_de_custo_batches_diferentes_notas_diferentes() {

        CustoFiscalProdutosVendidosRepView repView = new CustoFiscalProdutosVendidosRepView();
        repView.setIdNotaCliente(99);
        repView.setIdBatch(1L);

        CustoFiscalProdutosVendidosRepView repView2 = new CustoFiscalProdutosVendidosRepView();
        repView2.setIdNotaCliente(1);
        // repView2 has batch id 99 while repView has invoice id 99, so a match on batch would send
        // invoice 99's costs to the wrong view.
        repView2.setIdBatch(99L);

        List<CustoFiscalProdutosVendidosRepView> reportList = Arrays.asList(repView, repView2);

        CustoFiscalProdutosVendidosCustoDTO custoDTO = this.criaCustoDTO(99, TipoCustoIntegradoFiscal.MATERIA_PRIMA, 1523.0);
        CustoFiscalProdutosVendidosCustoDTO custoDTO2 = this.criaCustoDTO(1, TipoCustoIntegradoFiscal.BENEFICIAMENTO, 2500.0);
        CustoFiscalProdutosVendidosCustoDTO custoDTO3 = this.criaCustoDTO(99, TipoCustoIntegradoFiscal.OPERACIONAL, 5555.0);
        CustoFiscalProdutosVendidosCustoDTO custoDTO4 = this.criaCustoDTO(1, TipoCustoIntegradoFiscal.QUIMICO, 1111.0);

        List<CustoFiscalProdutosVendidosCustoDTO> custosValoresFiscais = new ArrayList<CustoFiscalProdutosVendidosCustoDTO>();
        custosValoresFiscais.add(custoDTO);
        custosValoresFiscais.add(custoDTO2);
        custosValoresFiscais.add(custoDTO3);
        custosValoresFiscais.add(custoDTO4);
        this.service.updateValoresCustosFiscais(reportList,custosValoresFiscais);

        Assert.assertEquals(1523.0, repView.getValorMateriaPrima().doubleValue(),0.);
        Assert.assertEquals(5555.0, repView.getValorOperacional().doubleValue(),0.);
        // Costs for invoice 1 must not leak into the view for invoice 99, so its QUIMICO and
        // BENEFICIAMENTO stay null.
        Assert.assertEquals(null, repView.getValorQuimico());
        Assert.assertEquals(null, repView.getValorBeneficiamento());

        Assert.assertEquals(1111.0, repView2.getValorQuimico().doubleValue(),0.);
        Assert.assertEquals(2500.0, repView2.getValorBeneficiamento().doubleValue(),0.);
        Assert.assertEquals(null, repView2.getValorMateriaPrima());
        Assert.assertEquals(null, repView2.getValorOperacional());
    }


    /**
     * Builds a cost DTO with only invoice id, cost type and value set.
     */
    public CustoFiscalProdutosVendidosCustoDTO criaCustoDTO(Integer idNotaCliente, TipoCustoIntegradoFiscal tipoCustoFiscal, Double valorCustoFiscal) {
        CustoFiscalProdutosVendidosCustoDTO custoDTO = new CustoFiscalProdutosVendidosCustoDTO();
        custoDTO.setIdNotaCliente(idNotaCliente);
        custoDTO.setTipoCustoFiscal(tipoCustoFiscal);
        custoDTO.setValorCustoFiscal(valorCustoFiscal);
        return custoDTO;
    }

    /**
     * Builds a quantity DTO with only invoice id and both quantities set.
     */
    public CustoFiscalProdutosVendidosDTO criaDTO(Integer idNotaCliente, Double qtPrincipal, Double qtGerencial) {
        CustoFiscalProdutosVendidosDTO dto = new CustoFiscalProdutosVendidosDTO();
        dto.setIdNotaCliente(idNotaCliente);
        dto.setQtPrincipal(qtPrincipal);
        dto.setQtGerencial(qtGerencial);
        return dto;
    }
}
