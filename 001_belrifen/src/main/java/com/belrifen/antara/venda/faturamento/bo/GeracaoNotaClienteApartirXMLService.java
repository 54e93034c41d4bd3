/*
 * Spring-managed service that turns an XML note header into a saved and released NotaCliente.
 * geracaoNotaCliente loads the company and its economic index, runs
 * GeracaoNotaClienteApartirXMLBuilder with the injected BOs, rejects duplicates and creates the
 * receivable titles. It then calls geracaoNotaClienteApartirXML, which saves the note and triggers
 * the release. Both public methods use REQUIRED propagation, so they join an existing transaction
 * when there is one.
 */
package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.antara.fiscal.escritafiscal.bo.ImpostoBO;
import com.belrifen.antara.fiscal.escritafiscal.domain.ValorContabilItemNotaClienteService;
import com.belrifen.antara.fiscal.nota.NotaFiscalSaida;
import com.belrifen.antara.fiscal.nota.bo.NotaFiscalClienteMixBO;
import com.belrifen.antara.fiscal.nota.nfe.NFeReader;
import com.belrifen.antara.fiscal.nota.nfe.schedule.job.NFeProcessorEfetivacao;
import com.belrifen.antara.geral.bo.CondicaoPagamentoBO;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroGeralBO;
import com.belrifen.antara.geral.bo.PessoaBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.bo.UnidadeMedidaBO;
import com.belrifen.antara.venda.faturamento.domain.GeracaoNotaClienteApartirXMLHeader;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.antara.venda.faturamento.domain.TituloNotaCliente;
import com.belrifen.antara.venda.faturamento.service.ParametroVendaBO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

import org.joda.time.format.DateTimeFormat;
import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class GeracaoNotaClienteApartirXMLService {

    @Resource
    private NotaFiscalClienteMixBO notaFiscalClienteMixBO;
    @Resource
    private OrigemPreLancamentoNotaClienteBuilder origemPreLancamentoNotaClienteBuilder;
    @Resource
    private NFeProcessorEfetivacao nFeProcessorEfetivacao;
    @Resource
    private DaoManager dao;
    @Resource(name = "IndiceEconomicoBO")
    private IndiceEconomicoBO indiceEconomicoBO;
    @Resource(name = "EmpresaBO")
    private EmpresaBO empresaBO;

    @Resource(name = "SerieNotaFiscalBO")
    private SerieNotaFiscalBO serieNotaFiscalBO;
    @Resource(name = "PessoaBO")
    private PessoaBO pessoaBO;
    @Resource(name = "CondicaoPagamentoBO")
    private CondicaoPagamentoBO condicaoPagamentoBO;
    @Resource(name = "NotaClienteBO")
    private NotaClienteBO notaClienteBO;
    @Resource(name = "UnidadeMedidaBO")
    private UnidadeMedidaBO unidadeMedidaBO;
    @Resource(name = "ParametroVendaBO")
    private ParametroVendaBO parametroVendaBO;
    @Resource
    private ParametroGeralBO parametroGeralBO;
    @Resource(name = "ImpostoBO")
    private ImpostoBO impostoBO;
    @Resource
    private TituloNotaClienteBuilder tituloNotaClienteBuilder;

    @Resource
    private ValorContabilItemNotaClienteService valorContabilItemNotaClienteService;

    /**
     * Saves an already built note with its receivable title, then runs the release. The three null
     * arguments are passed through to the save as given.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public NotaCliente geracaoNotaClienteApartirXML(NotaCliente notaCliente, TituloReceber tituloReceber, IndiceEconomico indiceEconomico, boolean alterouOrigem) {
        // Overrides the "0" situation set by the builder before the note is saved.
        notaCliente.setDmSituacao("1");

        System.out.println("Salvando!!!");
        NotaCliente saved = this.notaFiscalClienteMixBO.save(notaCliente, tituloReceber, null, null, null, indiceEconomico, alterouOrigem);
        // Flushes so the saved rows reach the database before the release step runs on them.
        this.dao.flush();

        System.out.println("efetivando");
        // The release reads the fiscal output note from the instance that was passed in, not from
        // the one save returned.
        NotaFiscalSaida notaFiscalSaida = notaCliente.getNotaFiscalSaida();
        this.nFeProcessorEfetivacao.efetivaLiberacao(notaCliente, notaFiscalSaida, new NFeReader());

        return saved;
    }

    /**
     * Counts notes with the same number, series, person and emission date. A non-zero count throws
     * NOTA_JA_EXISTE_NO_SISTEMA with the number and the date formatted as day/month/year. It needs
     * the series and person already resolved, so it must run after the build.
     */
    private void validaExistenciaNota(NotaCliente notaCliente) {
        HQLBuilder hql = new HQLBuilder();
        hql.append(" select count(n) ")
                .append("from NotaCliente n  ")
                .append("where n.nrNotaFiscalCliente = :nrNota ", notaCliente.getNrNotaFiscalCliente())
                .append("and n.serieNotaFiscal.id = :idSerie ", notaCliente.getSerieNotaFiscal().getIdSerieNotaFiscal())
                .append("and n.pessoa.id = :cdPessoa ", notaCliente.getPessoa().getCdPessoa())
                .append("and n.dtEmissao =  :dtEmissao ", notaCliente.getDtEmissao());

        Long count = (Long) this.dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());

        if (count > 0L) {
            String dtEmissao = DateTimeFormat.forPattern("dd/MM/yyyy").print(notaCliente.getDtEmissao());
            throw new BusinessRuntimeInternationalizedException(I18nMessage.create()
                    .concatI18n("NOTA_JA_EXISTE_NO_SISTEMA").with(notaCliente.getNrNotaFiscalCliente().toString()).with(dtEmissao).end());
        }
    }

    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public Integer geracaoNotaCliente(GeracaoNotaClienteApartirXMLHeader nota) {
        // The economic index is looked up for the company and then shared by the builder, the
        // titles and the save.
        Empresa empresa = this.empresaBO.getSimples(nota.getCdEmpresa());
        IndiceEconomico indiceEconomico = this.indiceEconomicoBO.get(empresa);

        // Every collaborator must be injected here, because the builder does not check any of them
        // before use.
        GeracaoNotaClienteApartirXMLBuilder builder = new GeracaoNotaClienteApartirXMLBuilder(nota)
                .empresa(empresa)
                .indiceEconomico(indiceEconomico)
                .inject(serieNotaFiscalBO)
                .inject(pessoaBO)
                .inject(condicaoPagamentoBO)
                .inject(notaClienteBO)
                .inject(unidadeMedidaBO)
                .inject(parametroVendaBO)
                .inject(parametroGeralBO)
                .inject(impostoBO)
                .inject(dao)
                .inject(valorContabilItemNotaClienteService);

        System.out.println("Buildando a nota");
        builder.buildNotaCliente();
        NotaCliente notaCliente = builder.getNotaCliente();

        System.out.println("Verificando existencia");
        // Runs before titles are created or anything is saved, so a duplicate stops the process
        // without writing.
        validaExistenciaNota(notaCliente);//Verifica se ja existe uma nota com estes numeros de documento, fornecedor e serie

        System.out.println("gerando o titulo");
        // Titles are built from the finished note; only the receivable from this result goes on to
        // the save.
        TituloNotaCliente tituloNotaCliente = tituloNotaClienteBuilder.insertTitulos(notaCliente, indiceEconomico);

        this.geracaoNotaClienteApartirXML(notaCliente, tituloNotaCliente.getTituloReceber(), indiceEconomico, true);

        // The id is read from the built instance, not from the object the save returns.
        return notaCliente.getIdNotaCliente();
    }
}
