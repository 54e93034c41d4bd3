/*
 * Picks the .jasper report file, a localized label and the parameter map for the three variants of
 * the stock-by-product-group statement: conferencia, comValorAnalitico and encadernacao. A caller
 * gets a variant from one of the static factories. It then calls getReportName, getMeaning and
 * getReportParameterts on that variant with the same filter. The conferencia and comValorAnalitico
 * variants use the base parameter map of period, groups, location, index and company name. The
 * encadernacao variant builds a different map from the company's accounting parameters, which the
 * base class loads lazily through ServerFacade.
 */
package com.belrifen.antara.materiais.estoque.report;

import com.belrifen.antara.contabil.contabilidade.bo.ParametroContabilBO;
import com.belrifen.antara.contabil.contabilidade.domain.ParametroContabil;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.ClienteSHConstants;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.DemonstrativoEstoqueGrupoProdutoFilter;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.ServerFacade;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public abstract class TipoRelatorioConferenciaEncadernacaoController {

    /**
     * Stays null until getParametroContabil first runs, then is reused for the rest of this
     * instance's life. Each factory call makes a new instance, so each instance does its own
     * lookup.
     */
    private ParametroContabilBO parametroContabilBO;

    /**
     * The constructor is private, so only the nested classes below can extend this class, and the
     * static factories are the only way to get an instance.
     */
    private TipoRelatorioConferenciaEncadernacaoController() {
        super();
    }

    /**
     * Returns the compiled report file to run; a variant may pick it from fields of the filter.
     */
    public abstract String getReportName(DemonstrativoEstoqueGrupoProdutoFilter filter);

    public abstract String getMeaning();

    /**
     * Of the three variants, only TipoRelatorioComValorAnalitico overrides this to return true.
     */
    public boolean withAnaliticValue() {
        return false;
    }

    public Map<String, Object> getReportParameterts(DemonstrativoEstoqueGrupoProdutoFilter filter) {
        final Map<String, Object> reportParameters = new HashMap<>();
        reportParameters.put("ANO", filter.getUltimoDiaMes().getYear());
        reportParameters.put("MES", filter.getUltimoDiaMes().getMonthOfYear());
        reportParameters.put("NM_GRUPO_PRODUTO", filter.getCdsGruposProdutos() == null ? DefaultMessages.get("TODOS") : filter.getCdsGruposProdutos());
        reportParameters.put("LOCALIZACAO", filter.getCdsLocalizacoes() == null ? DefaultMessages.get("TODOS") : filter.getCdsLocalizacoes());
        reportParameters.put("NM_INDICE_ECONOMICO", filter.getIndiceEconomico().getNmIndiceEconomico());
        reportParameters.put("NM_EMPRESA_LOGADA", filter.getEmpresa().getNmFantasia());
        return reportParameters;
    }

    /**
     * Gets the BO from ServerFacade only on the first call, then asks it for the given company's
     * accounting parameters. The method is final, so every variant shares this caching.
     */
    protected final ParametroContabil getParametroContabil(final Empresa empresa) {
        if (this.parametroContabilBO == null) {
            this.parametroContabilBO = ServerFacade.getBo("ParametroContabilBO", ParametroContabilBO.class);
        }
        return this.parametroContabilBO.get(empresa);
    }

    /**
     * Each factory call returns a new instance; no instance is shared between callers.
     */
    public static TipoRelatorioConferenciaEncadernacaoController conferencia() {
        return new TipoRelatorioConferencia();
    }

    public static TipoRelatorioConferenciaEncadernacaoController comValorAnalitico() {
        return new TipoRelatorioComValorAnalitico();
    }

    public static TipoRelatorioConferenciaEncadernacaoController encadernacao() {
        return new TipoRelatorioEncadernacao();
    }

    static class TipoRelatorioConferencia extends TipoRelatorioConferenciaEncadernacaoController {

        TipoRelatorioConferencia() {
            super();
        }

        @Override
        public String getReportName(final DemonstrativoEstoqueGrupoProdutoFilter filter) {
            // Only SIM selects the file named for last purchase value; NAO, or any other value
            // including null, falls back to the plain file.
            if (filter.getMostrarValorUltimaCompra() == SimNao.SIM) {
                return "demonstrativoEstoqueGrupoProdutoComVlUltimaCompraRep.jasper";
            }
            return "demonstrativoEstoqueGrupoProdutoRep.jasper";
        }

        @Override
        public String getMeaning() {
            return DefaultMessages.get("CONFERENCIA");
        }
    }

    static class TipoRelatorioComValorAnalitico extends TipoRelatorioConferenciaEncadernacaoController {

        TipoRelatorioComValorAnalitico() {
            super();
        }

        @Override
        public String getReportName(final DemonstrativoEstoqueGrupoProdutoFilter filter) {
            return "demonstrativoEstoqueGrupoProdutoComValorRep.jasper";
        }

        @Override
        public String getMeaning() {
            return DefaultMessages.get("COM_VALOR_ANALITICO");
        }

        @Override
        public boolean withAnaliticValue() {
            return true;
        }
    }

    static class TipoRelatorioEncadernacao extends TipoRelatorioConferenciaEncadernacaoController {

        /**
         * Maps client codes to whether the report shows company data. The constructor registers
         * only the CD_NASER code, boxed as an Integer so that lookups with boxed codes match.
         */
        protected Map<Integer, Boolean> exibeDadosClienteSH = new HashMap<>();

        public TipoRelatorioEncadernacao() {
            super();
            this.exibeDadosClienteSH.put(Integer.valueOf(ClienteSHConstants.CD_NASER), true);
        }

        @Override
        public String getReportName(final DemonstrativoEstoqueGrupoProdutoFilter filter) {
            if (filter.getMostrarValorUltimaCompra() == SimNao.SIM) {
                return "demonstrativoEstoqueGrupoProdutoInventarioComVlUltimaCompraRep.jasper";
            }
            return "demonstrativoEstoqueGrupoProdutoInventarioRep.jasper";
        }

        @Override
        public String getMeaning() {
            return DefaultMessages.get("ENCADERNACAO");
        }

        @Override
        public Map<String, Object> getReportParameterts(final DemonstrativoEstoqueGrupoProdutoFilter filter) {
            final Empresa empresa = filter.getEmpresa();
            final ParametroContabil parametroContabil = this.getParametroContabil(empresa);
            final String nomeGerente = parametroContabil.getNoDiretor();
            final String cargoGerente = parametroContabil.getDsCargoDiretor();
            final String nomeContador = parametroContabil.getNoContador();
            final String cargoContador = parametroContabil.getDsCargoContador();
            final String cnpjCpf = empresa.getNrCnpjCpfFormatado();
            final String inscEst = empresa.getNrInscricaoEstadual();
            final String nmEmpresa = empresa.getNmFantasia();
            // Uses the earlier of today and the filter's last day of month. While that month is
            // still running the printed date is today; once it has ended, it is the month's last
            // day.
            final LocalDate dataFinal = LocalDate.now().isBefore(filter.getUltimoDiaMes()) ? LocalDate.now() : filter.getUltimoDiaMes();
            // Style "L-" prints the date in long form with the time part left out, using the
            // default locale.
            final String diaMesAno = DateTimeFormat.forStyle("L-").print(dataFinal);
            final String cidadeEstado = empresa.getCidade().getNmCidade() + " (" + empresa.getCidade().getUnidadeFederativa().getCdUnidadeFederativa() + ") ";
            // This is null for any client code not in the map; the EXIBE_DADOS_EMPRESA entry then
            // turns null into false.
            final Boolean canShowCompanyData = this.exibeDadosClienteSH.get(empresa.getCdClienteSh());
            final Map<String, Object> reportParameters = new HashMap<>();
            // The sheet number always starts at 1.
            reportParameters.put("NR_FOLHA", Integer.valueOf(1));
            reportParameters.put("CNPJ_CPF", cnpjCpf);
            reportParameters.put("NM_EMPRESA", nmEmpresa);
            reportParameters.put("INSC_EST", inscEst);
            reportParameters.put("MES_ANO", diaMesAno);
            reportParameters.put("NOME_GERENTE", nomeGerente);
            reportParameters.put("CARGO_GERENTE", cargoGerente);
            reportParameters.put("NOME_CONTADOR", nomeContador);
            reportParameters.put("GRUPO_PRODUTO", filter.getCdsGruposProdutos());
            reportParameters.put("LOCALIZACAO", filter.getCdsLocalizacoes());
            reportParameters.put("CARGO_CONTADOR", cargoContador);
            reportParameters.put("CIDADE_ESTADO", cidadeEstado);
            reportParameters.put("EXIBE_DADOS_EMPRESA", canShowCompanyData == null ? false : canShowCompanyData);
            return reportParameters;
        }
    }
}
