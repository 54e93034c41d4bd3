/*
 * Loads today's total stock balances for one company and a set of stock locations, then hands them
 * to an exporter picked by bean name at run time. The company code is parsed to an integer and
 * resolved through the company business object before the balance query runs.
 */
package com.belrifen.antara.materiais.estoque.service;

import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDTO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.system.XMLBusinessFactory;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class ExportadorSaldoEstoqueService {

    @Resource(name = "saldoProdutoDAOImpl")
    private SaldoProdutoDAO saldoProdutoDAO;
    @Resource(name = "EmpresaBO")
    private EmpresaBO empresaBO;

    public void findSaldoAndExport(String cdEmpresa, String cdsLocalizacoesEstoques, String exporterBeanName) {

        // new LocalDate() takes the current date in the JVM default time zone, so the balance date
        // follows the server clock.
        List<SaldoProdutoDTO> saldos = saldoProdutoDAO.findSaldoTotalByEmpresaAndCdsLocalizacoesEstoquesAndDtEstoque(getEmpresa(cdEmpresa), cdsLocalizacoesEstoques, new LocalDate());

        ExportadorSaldoEstoque exportador = getExportador(exporterBeanName);
        exportador.export(saldos);

    }

    private Empresa getEmpresa(String cdEmpresa) {
        // Integer.valueOf throws NumberFormatException for a null or non-numeric company code.
        return empresaBO.get(Integer.valueOf(cdEmpresa));
    }

    private ExportadorSaldoEstoque getExportador(String exporterBeanName) {
        // The created bean must implement ExportadorSaldoEstoque, or the cast throws
        // ClassCastException.
        return (ExportadorSaldoEstoque) XMLBusinessFactory.create(exporterBeanName);
    }
}
