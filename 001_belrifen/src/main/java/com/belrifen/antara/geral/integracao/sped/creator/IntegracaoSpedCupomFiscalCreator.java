/*
 * Builds a fiscal-cupom equipment record from one row, then grows it from later C-register rows,
 * each appended to the most recent parent. C405 opens a Z reduction; C420 adds a partial totalizer
 * and C460 a cupom to the last reduction; C470 adds an item to the last cupom; C490 adds an
 * analytic record to the last reduction. Rows must therefore arrive parent before child. Monetary
 * values are also spread over index rows created by the cupom service and scaled per economic
 * index, and the item nature read in createObject is instance state shared with the item and
 * analytic handlers.
 */
package com.belrifen.antara.geral.integracao.sped.creator;

import com.belrifen.antara.enums.SituacaoCupomFiscal;
import com.belrifen.antara.enums.StatusCupomFiscalEnum;
import com.belrifen.antara.fiscal.escritafiscal.bo.CupomFiscalService;
import com.belrifen.antara.fiscal.escritafiscal.domain.CupomFiscal;
import com.belrifen.antara.fiscal.escritafiscal.domain.CupomFiscalIdx;
import com.belrifen.antara.fiscal.escritafiscal.domain.EquipamentoCupomFiscal;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemCupomFiscal;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemCupomFiscalIdx;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.fiscal.escritafiscal.domain.ReducaoZ;
import com.belrifen.antara.fiscal.escritafiscal.domain.RegistroAnaliticoCupomFiscal;
import com.belrifen.antara.fiscal.escritafiscal.domain.TotalizadorParcialReducaoZ;
import com.belrifen.antara.fiscal.escritafiscal.domain.TotalizadorParcialReducaoZIdx;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.integracao.sped.IntegracaoSped;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.system.XMLBusinessFactory;

import java.util.ArrayList;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

public class IntegracaoSpedCupomFiscalCreator extends AbstractIntegracaoSpedCreator {

    /**
     * Services taken from the business factory at construction; the index service supplies the
     * company's economic index, which decides which index rows keep raw values.
     */
    private CupomFiscalService cupomFiscalService = (CupomFiscalService) XMLBusinessFactory.create("cupomFiscalService");    
    private IndiceEconomicoBO indiceEconomicoBO = (IndiceEconomicoBO) XMLBusinessFactory.create("IndiceEconomicoBO");
    
    /**
     * Set by createObject from the record configuration and read by the C470 and C490 handlers, so
     * createObject must run on this instance before those rows.
     */
    private ItemNatureza itemNatureza;
    
    @Override
    protected String getIdentificador(String... args) {
        // When args[2] has no surrounding whitespace the trimmed value equals it, and the
        // identifier becomes args[4] followed by args[5], e.g. "ABC" and "7" give "ABC7"; only a
        // padded args[2] returns its trimmed form.
        String identificador = super.getIdentificador(args);

        // Untrimmed identifier: identify the equipment by serial number plus cash register number
        if (identificador.equals(args[2])) {
            return args[4] + args[5];
        }
        
        return identificador;
    }

    @Override
    public EquipamentoCupomFiscal createObject(IntegracaoSped integracaoSped, String... args) {
        
        // Looks up the configuration for this record type and company; its item nature becomes
        // shared state for later item and analytic rows.
        itemNatureza = integracaoUtils.getConfigurationRegistroSped(integracaoSped.getRegistroSped(), integracaoSped.getEmpresa()).getItemNatureza();
        
        EquipamentoCupomFiscal equipamento = new EquipamentoCupomFiscal();
        // args[2] serves both for the series lookup and as the document model code; args[5] must
        // be an integer or parseInt throws.
        equipamento.setSerieNotaFiscal(integracaoUtils.getSerieNotaFiscal(args[2], true));
        equipamento.setCdModeloDocumento(args[2]);
        equipamento.setNmModeloEquipamento(args[3]);
        equipamento.setNrSeriaFabricacaoECF(args[4]);
        equipamento.setNrCaixaECF(Integer.parseInt(args[5]));
        equipamento.setEmpresa(integracaoSped.getEmpresa());
        // Starts empty because every child handler appends to, or reads the last element of, this
        // list.
        equipamento.setReducoesZ(new ArrayList<ReducaoZ>());
        equipamento.setUsuarioStamp(defaultStampUser);

        return equipamento;
    }

    @Override
    public void setOtherProperties(IntegracaoSped integracao, String[] args) {
        // Ignores wrappers with no object or whose object is not equipment, and record codes not
        // starting with "C".
        if (integracao == null || integracao.getObject() == null || !(integracao.getObject() instanceof EquipamentoCupomFiscal)) {
            return;
        }
        
        if (!args[1].startsWith("C")) {
            return;
        }
        
        EquipamentoCupomFiscal equipamento = (EquipamentoCupomFiscal) integracao.getObject();
        
        // replace strips every "C", so "C405" becomes 405; codes other than the five below are
        // ignored, and any non-digit left makes parseInt throw.
        int index = Integer.parseInt(args[1].replace("C", ""));
        switch (index) {
            case 405:
                complementaReducaoZ(equipamento, args);
                break;
            case 420:
                complementaTotalizadoresReducaoZ(equipamento, args);
                break;
            case 460:
                complementaCuponsFiscais(equipamento, args);
                break;
            case 470:
                complementaItensCuponsFiscais(equipamento, args);
                break;
            case 490:
                complementaRegistroAnalitico(equipamento, args);
                break;
        }
    }
    
    private void complementaReducaoZ(EquipamentoCupomFiscal equipamento, String... args) {
        // Opens the reduction that later C420, C460 and C490 rows attach to; args[2] is a ddMMyyyy
        // date, args[3] to args[5] integer counters, args[6] and args[7] decimal totals.
        ReducaoZ reducao = new ReducaoZ();
        reducao.setDtMovimentacao(DateUtils.parseLocalDate(args[2], "ddMMyyyy"));
        reducao.setPosContadorReinicioOperacao(Integer.parseInt(args[3]));
        reducao.setPosContadorReducaoZ(Integer.parseInt(args[4]));
        reducao.setNrContadorOrdem(Integer.parseInt(args[5]));
        reducao.setVlGrandeTotal(DecimalUtil.parseDouble(args[6]));
        reducao.setVlVendaBruta(DecimalUtil.parseDouble(args[7]));
        reducao.setEmpresa(equipamento.getEmpresa());
        reducao.setEquipamentoCupomFiscal(equipamento);
        reducao.setUsuarioStamp(defaultStampUser);
        
        equipamento.getReducoesZ().add(reducao);
    }
    
    private void complementaTotalizadoresReducaoZ(EquipamentoCupomFiscal equipamento, String... args) {
        // Attaches to the most recently added reduction, so a C420 before any C405 makes get throw
        // on index -1.
        ReducaoZ reducao = equipamento.getReducoesZ().get(equipamento.getReducoesZ().size() - 1); 
        LocalDate dtMovimento = reducao.getDtMovimentacao();

        IndiceEconomico indice = indiceEconomicoBO.get(equipamento.getEmpresa());
        
        TotalizadorParcialReducaoZ totalizador = new TotalizadorParcialReducaoZ();
        // The totalizer code is mandatory, so a blank args[2] aborts the row with a business
        // exception; an empty args[4] leaves the number null.
        totalizador.setCodigoTotalizador(get(args[2], "CODIGO_TOTALIZADOR"));
        totalizador.setNrTotalizador(StringUtils.isEmpty(args[4]) ? null : Integer.parseInt(args[4]));
        totalizador.setDescSituacaoTributaria(args[5]);
        // The service creates the index rows from the company and the reduction's movement date,
        // and the loop below then fills their values.
        totalizador.setTotalizadorIdx(cupomFiscalService.criaTotalizadorIdx(equipamento.getEmpresa(), DateUtils.convertLocalDateToDate(reducao.getDtMovimentacao()), totalizador));
        totalizador.setEmpresa(equipamento.getEmpresa());
        totalizador.setReducaoZ(reducao);
        totalizador.setUsuarioStamp(defaultStampUser);
        
        for (TotalizadorParcialReducaoZIdx idx : totalizador.getTotalizadorIdx()) {
            // Each accumulated value is args[3] converted at the movement date from the company's
            // index to the index of that row's indexing parameter.
            idx.setValorAcumulado(indiceEconomicoBO.converteValor(dtMovimento, indice, indice, idx.getParametroIndexador().getIndiceEconomico(), DecimalUtil.parseDouble(args[3])));
        }

        reducao.getTotalizadorParcialReducaoZ().add(totalizador);
    }

    private void complementaCuponsFiscais(EquipamentoCupomFiscal equipamento, String... args) {
        ReducaoZ reducao = equipamento.getReducoesZ().get(equipamento.getReducoesZ().size() - 1);
        
        CupomFiscal cupom = new CupomFiscal();
        cupom.setCdModeloFiscal(args[2]);
        cupom.setCdSituacaoFiscal(Integer.parseInt(args[3]));
        // args[3] is read twice, as the numeric situation code and as the enum situation.
        cupom.setSituacaoCupomFiscal(SituacaoCupomFiscal.value(args[3]));
        cupom.setNrCupom(Integer.parseInt(args[4]));
        cupom.setDtEmissao(DateUtils.parseLocalDate(args[5], "ddMMyyyy"));
        cupom.setVlTotal(DecimalUtil.parseDouble(args[6]));
        cupom.setVlPis(DecimalUtil.parseDouble(args[7]));
        cupom.setVlCofins(DecimalUtil.parseDouble(args[8]));
        // The buyer is looked up by the CPF/CNPJ in args[9] with the false flag; a representative
        // is resolved only when a person was found, and the raw document is stored either way.
        cupom.setPessoa(integracaoUtils.getPessoaWithCPNJ(args[9], false));
        cupom.setDmCpfCnpjAdquirente(args[9]);
        cupom.setNmCliente(args[10]);
        // The cupom starts open, with ICMS, IPI, product value, discount and commission set to
        // zero, since none of these is read from the row.
        cupom.setDmStatus(StatusCupomFiscalEnum.ABERTO);
        cupom.setVlBaseIcms(0d);
        cupom.setVlValorIcms(0d);
        cupom.setVlIpi(0d);
        cupom.setVlProdutos(0d);
        cupom.setPeDesconto(0d);
        cupom.setPeComissao(0d);
        cupom.setRepresentante(cupom.getPessoa() != null ? integracaoUtils.getRepresentante(cupom.getPessoa(), false) : null);
        cupom.setCupomFiscalIdx(cupomFiscalService.criaCupomFiscalIdx(equipamento.getEmpresa(), DateUtils.convertLocalDateToDate(reducao.getDtMovimentacao()), cupom));
        cupom.setReducaoZ(reducao);
        cupom.setUsuarioStamp(defaultStampUser);
        
        for (CupomFiscalIdx idx : cupom.getCupomFiscalIdx()) {
            // Rows indexed by the company's own economic index keep the raw values; any other row
            // gets each value multiplied by its index factor and rounded to 2 decimals, e.g.
            // factor 2.5 and a total of 10.00 give 25.00.
            if (idx.getParametroIndexador().getIndiceEconomico().equals(indiceEconomicoBO.get(equipamento.getEmpresa()))) {
                idx.setVlCofins(DecimalUtil.parseDouble(args[8]));
                idx.setVlPis(DecimalUtil.parseDouble(args[7]));
                idx.setVlTotal(DecimalUtil.parseDouble(args[6]));
            } else {
                idx.setVlCofins(DecimalUtil.multiplicar(idx.getVlIndEconomico(), DecimalUtil.parseDouble(args[8]), 2));
                idx.setVlPis(DecimalUtil.multiplicar(idx.getVlIndEconomico(), DecimalUtil.parseDouble(args[7]), 2));
                idx.setVlTotal(DecimalUtil.multiplicar(idx.getVlIndEconomico(), DecimalUtil.parseDouble(args[6]), 2));
            }
        }

        reducao.getCuponsFiscais().add(cupom);
    }

    private void complementaItensCuponsFiscais(EquipamentoCupomFiscal equipamento, String... args) {
        ReducaoZ reducao = equipamento.getReducoesZ().get(equipamento.getReducoesZ().size() - 1);
        // Depends on row order: the item joins the last cupom of the last reduction and takes its
        // totalizer code from that reduction's last totalizer, so a C470 needs an earlier C405,
        // C420 and C460.
        TotalizadorParcialReducaoZ totalizador = reducao.getTotalizadorParcialReducaoZ().get(reducao.getTotalizadorParcialReducaoZ().size() - 1);
        CupomFiscal cupom = reducao.getCuponsFiscais().get(reducao.getCuponsFiscais().size() - 1);
        
        ItemCupomFiscal itemCupom = new ItemCupomFiscal();
        // Sequence numbers start at 1 and follow the order in which items arrive within the cupom.
        itemCupom.setSqItem(cupom.getItensCuponsFiscais().size() + 1);
        itemCupom.setCdItemCupomFiscal(args[2]);
        itemCupom.setCdProduto(args[2]);
        // Product lookup with the true flag; the item name is then taken from the returned
        // product.
        itemCupom.setProduto(integracaoUtils.getProduto(args[2], true));
        itemCupom.setNmProduto(itemCupom.getProduto().getNmProduto());
        itemCupom.setQtProduto(DecimalUtil.parseDouble(args[3]));
        itemCupom.setQtCancelada(DecimalUtil.parseDouble(args[4]));
        itemCupom.setUnidadeMedida(integracaoUtils.getUnidadeMedida(args[5], true));
        itemCupom.setVlTotal(DecimalUtil.parseDouble(args[6]));
        // Unit price is total divided by quantity to 3 decimals, e.g. 10 / 3 = 3.333; a zero
        // quantity divides by 1, so the unit price equals the total.
        itemCupom.setVlUnitario(DecimalUtil.dividir(itemCupom.getVlTotal(), (itemCupom.getQtProduto() == 0d ? 1 : itemCupom.getQtProduto()), 3));
        // args[7] supplies both the taxation lookup and the numeric tax situation code.
        itemCupom.setTributacao(integracaoUtils.getTributacao(args[7], true));
        // A blank ICMS rate falls back to the configured item nature's rate, just as blank PIS and
        // COFINS fall back to 0.
        itemCupom.setPeIcms(StringUtils.isBlank(args[9]) ? itemNatureza.getPeIcms() : DecimalUtil.parseDouble(args[9]));
        itemCupom.setNaturezaOperacao(itemNatureza.getNaturezaOperacao());
        itemCupom.setItemNatureza(itemNatureza);
        itemCupom.setCdTotalizador(totalizador.getCodigoTotalizador());
        itemCupom.setPeIpi(0d);
        itemCupom.setPeComissao(0d);
        itemCupom.setPeDesconto(0d);
        itemCupom.setCdSituacaoTributaria(Integer.parseInt(args[7]));
        itemCupom.setVlPis(StringUtils.isBlank(args[10]) ? 0 : DecimalUtil.parseDouble(args[10]));
        itemCupom.setVlCofins(StringUtils.isBlank(args[11]) ? 0 : DecimalUtil.parseDouble(args[11]));
        itemCupom.setItemCupomFiscalIdx(cupomFiscalService.criaItemCupomIdx(equipamento.getEmpresa(), DateUtils.convertLocalDateToDate(reducao.getDtMovimentacao()), itemCupom));
        itemCupom.setCupomFiscal(cupom);
        itemCupom.setUsuarioStamp(defaultStampUser);
        
        // Same rule as for cupom index rows: the company's own index keeps the raw values, and
        // others are scaled by the row's factor to 2 decimals.
        for (ItemCupomFiscalIdx idx : itemCupom.getItemCupomFiscalIdx()) {
            if (idx.getParametroIndexador().getIndiceEconomico().equals(indiceEconomicoBO.get(equipamento.getEmpresa()))) {
                idx.setVlCofins(itemCupom.getVlCofins());
                idx.setVlPis(itemCupom.getVlPis());
                idx.setVlItem(DecimalUtil.parseDouble(args[6]));
            } else {
                idx.setVlCofins(DecimalUtil.multiplicar(idx.getVlIndEconomico(), itemCupom.getVlCofins(), 2));
                idx.setVlPis(DecimalUtil.multiplicar(idx.getVlIndEconomico(), itemCupom.getVlPis(), 2));
                idx.setVlItem(DecimalUtil.multiplicar(idx.getVlIndEconomico(), DecimalUtil.parseDouble(args[6]), 2));
            }
        }
        
        cupom.getItensCuponsFiscais().add(itemCupom);
    }

    private void complementaRegistroAnalitico(EquipamentoCupomFiscal equipamento, String... args) {
        ReducaoZ reducao = equipamento.getReducoesZ().get(equipamento.getReducoesZ().size() - 1);
        
        RegistroAnaliticoCupomFiscal registro = new RegistroAnaliticoCupomFiscal();
        // Analytic rows attach to the last reduction and use the configured item nature; a blank
        // rate in args[4] stays null, while args[5] to args[7] are parsed as decimals.
        registro.setTributacao(integracaoUtils.getTributacao(args[2], true));
        registro.setItemNatureza(itemNatureza);
        registro.setVlAliquotaIcms(StringUtils.isBlank(args[4]) ? null : DecimalUtil.parseDouble(args[4]));
        registro.setVlOperacao(DecimalUtil.parseDouble(args[5]));
        registro.setVlBaseIcms(DecimalUtil.parseDouble(args[6]));
        registro.setVlIcms(DecimalUtil.parseDouble(args[7]));
        registro.setEmpresa(equipamento.getEmpresa());
        registro.setUsuarioStamp(defaultStampUser);
        
        reducao.getRegistroAnaliticoCupomFiscals().add(registro);
    }
}
