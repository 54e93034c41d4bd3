/*
 * Persists and reads beneficiamento values and builds their per-indexer lines. Saving a record
 * without an id first checks by example that no record already has the same company, ICMS rates,
 * supplier, product, validity dates and initial and final pele states. The read methods load
 * records and then ask DaoManager to initialize the associated objects, including the economic
 * index behind each indexed line. initializeDetalhe is the shared helper for the pele-state
 * details. The remaining methods check validity periods against other records and create fresh
 * indexed lines for a company and quotation date.
 */
package com.belrifen.antara.venda.beneficiamento.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristicaEmpresa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.beneficiamento.domain.ValorBeneficiamento;
import com.belrifen.antara.venda.beneficiamento.domain.ValorBeneficiamentoIdx;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.system.XMLBusinessFactory;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class ValorBeneficiamentoDAO {

    @Resource
    private DaoManager dao;


    @AntaraTransactional
    public ValorBeneficiamento save(ValorBeneficiamento valorBeneficiamento) {
        // Only new records are checked. A record that already has an id goes straight to save.
        if (valorBeneficiamento.getIdValorBeneficiamento() == null) {
            validaUniqueValorBeneficiamento(valorBeneficiamento);
        }

        dao.save(valorBeneficiamento);
        return valorBeneficiamento;
    }

    /**
     * Valida valorBeneficiamento único
     *
     * @param valorBeneficiamento
     */
    public void validaUniqueValorBeneficiamento(ValorBeneficiamento valorBeneficiamento) {

        // Only these nine fields are copied, so two records that differ only in other fields, such
        // as the economic index, count as duplicates.
        ValorBeneficiamento example = new ValorBeneficiamento();
        example.setEmpresa(valorBeneficiamento.getEmpresa());
        example.setPeIcmsVenda(valorBeneficiamento.getPeIcmsVenda());
        example.setPeIcmsRemessa(valorBeneficiamento.getPeIcmsRemessa());
        example.setPessoaFornecedor(valorBeneficiamento.getPessoaFornecedor());
        example.setProduto(valorBeneficiamento.getProduto());
        example.setDtValidadeInicial(valorBeneficiamento.getDtValidadeInicial());
        example.setDtValidadeFinal(valorBeneficiamento.getDtValidadeFinal());
        example.setEstadoPeleInicial(valorBeneficiamento.getEstadoPeleInicial());
        example.setEstadoPeleFinal(valorBeneficiamento.getEstadoPeleFinal());
        // One match is enough to reject the record.
        if (CollectionsUtil.isNotEmpty(queryByExample(example))) {
            throw new BusinessRuleException("JA_EXISTE_VALOR_BENEFICIAMENTO_CADASTRADO_PARA_ESTES_ESTADOS_PELES_PARA_PE_ICMS_E_EMPRESA", true);
        }
    }

    @AntaraTransactional
    public void delete(ValorBeneficiamento bean) {
        dao.delete(bean);
    }

    public ValorBeneficiamento get(Integer id) throws AntaraException {
        // Before returning, the record's company, economic index, product and supplier, both
        // pele-state details and each indexed line's economic index are initialized.
        ValorBeneficiamento result = dao.load(ValorBeneficiamento.class, id);

        dao.initialize(result.getEmpresa());
        dao.initialize(result.getIndiceEconomico());
        dao.initialize(result.getProduto());
        dao.initialize(result.getPessoaFornecedor());
        initializeDetalhe(result.getEstadoPeleInicial());
        initializeDetalhe(result.getEstadoPeleFinal());

        for (ValorBeneficiamentoIdx pressIdx : result.getValoresBeneficiamentosIdx()) {
            dao.initialize(pressIdx.getParametroIndexador().getIndiceEconomico());
        }
        return result;
    }

    public List<ValorBeneficiamento> queryByExample(ValorBeneficiamento example) {
        // Results come newest id first. For each one, the same associations as in get are
        // initialized, except the company and the record's own economic index.
        List<ValorBeneficiamento> result = dao.queryByExample(ValorBeneficiamento.class, example, new String[]{"idValorBeneficiamento DESC"});

        for (ValorBeneficiamento bean : result) {
            initializeDetalhe(bean.getEstadoPeleInicial());
            initializeDetalhe(bean.getEstadoPeleFinal());
            dao.initialize(bean.getPessoaFornecedor());
            dao.initialize(bean.getProduto());

            for (ValorBeneficiamentoIdx valorBeneficiamentoIdx : bean.getValoresBeneficiamentosIdx()) {
                dao.initialize(valorBeneficiamentoIdx.getParametroIndexador().getIndiceEconomico());
            }
        }
        return result;
    }

    /**
     * Takes Object so any pele-state value can be passed, and it ignores null and anything that is
     * not a DetalheCaracteristica. For each company link, it initializes the company, the linked
     * detail and that detail's parent, one level up only.
     */
    public void initializeDetalhe(Object obj) throws AntaraException {
        if (obj != null && obj instanceof DetalheCaracteristica) {
            DetalheCaracteristica detalhe = (DetalheCaracteristica) obj;
            if (detalhe.getDetalhesEmpresas() != null) {
                for (DetalheCaracteristicaEmpresa detalheEmpresa : detalhe.getDetalhesEmpresas()) {
                    dao.initialize(detalheEmpresa.getEmpresa());
                    if (detalheEmpresa.getDetalheCaracteristica() != null) {
                        dao.initialize(detalheEmpresa.getDetalheCaracteristica());
                        if (detalheEmpresa.getDetalheCaracteristica().getDetalheCaracteristicaPai() != null) {
                            dao.initialize(detalheEmpresa.getDetalheCaracteristica().getDetalheCaracteristicaPai());
                        }
                    }
                }
            }
        }
    }

    /**
     * Verifica se existe um valor de beneficiamento registrado para uma validade.
     */
    public Boolean validaPeriodoValorBeneficiamento(ValorBeneficiamento bean) throws AntaraException {
        // Returns false when a record for the same company, supplier and product starts after this
        // bean's final validity date, and true otherwise. Example: if the bean ends on day 10, a
        // stored record starting on day 11 is found and the result is false. One starting on day
        // 10 is not greater, so the result is true. Parameters are positional and are added in the
        // same order as the placeholders.
        List<Object> params = new ArrayList<Object>();
        StringBuffer hql = new StringBuffer();
        hql.append("select vabe ");
        hql.append("from ValorBeneficiamento as vabe ");
        hql.append("inner join vabe.empresa as empr ");
        hql.append("inner join vabe.pessoaFornecedor pefo ");
        hql.append("inner join vabe.produto prod ");
        hql.append("where empr.cdEmpresa = ? ");
        params.add(bean.getEmpresa().getCdEmpresa());
        hql.append("and pefo.cdPessoa = ? ");
        params.add(bean.getPessoaFornecedor().getCdPessoa());
        hql.append("and prod.cdProduto = ?  ");
        params.add(bean.getProduto().getCdProduto());
        hql.append("and vabe.dtValidadeInicial > ?  ");
        params.add(bean.getDtValidadeFinal());

        Object result = dao.uniqueResult(hql.toString(), params.toArray());
        if (result != null) {
            return new Boolean(false);
        }
        return new Boolean(true);
    }

    public List<ValorBeneficiamentoIdx> createValorBeneficiamentoIdx(Empresa empresa, LocalDate dtCotacao) throws AntaraException {
        // Both business objects are obtained from XMLBusinessFactory by their simple class name.
        ParametroIndexadorBO parametroIndexadorBO = (ParametroIndexadorBO)
                XMLBusinessFactory.create(ParametroIndexadorBO.class.getSimpleName());
        IndiceEconomicoBO indiceBO = (IndiceEconomicoBO) XMLBusinessFactory.create(IndiceEconomicoBO.class.getSimpleName());
        List<ParametroIndexador> list = parametroIndexadorBO.getParametrosIndexadores(empresa);
        // Stays null when the company has no indexer list, so callers get null rather than an
        // empty list. An empty list yields an empty result.
        List<ValorBeneficiamentoIdx> result = null;
        if (list != null) {
            result = new ArrayList<>();
            // The company's own economic index is read once and then compared with each indexer's
            // index.
            IndiceEconomico indiceEmpresa = indiceBO.get(empresa);
            for (ParametroIndexador parametroIndexador : list) {
                ValorBeneficiamentoIdx valorBeneficiamentoIdx = new ValorBeneficiamentoIdx();
                valorBeneficiamentoIdx.setParametroIndexador(parametroIndexador);
                // Serves only as the lookup key of index plus quotation date.
                ValorIndiceEconomico id = new ValorIndiceEconomico();
                id.setDtValorIndEconomico(dtCotacao);
                id.setIndiceEconomico(valorBeneficiamentoIdx.getParametroIndexador().getIndiceEconomico());
                // An indexer on the company's own index keeps a factor of 1, and any other reads
                // its value on dtCotacao. Example: with company index A, indexers on A and B give
                // 1.0 for A and B's value on that date for B.
                Double vlIndEconomico = 1d;
                if (!id.getIndiceEconomico().equals(indiceEmpresa)) {
                    vlIndEconomico = indiceBO.get(id).getVlIndEconomico();
                }
                valorBeneficiamentoIdx.setVlIndEconomico(vlIndEconomico);
                // The beneficiamento amount starts at zero for every line.
                valorBeneficiamentoIdx.setVlBeneficiamento(0d);
                result.add(valorBeneficiamentoIdx);
            }
        }

        return result;
    }

}
