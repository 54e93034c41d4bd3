/*
 * Records freight receipts and turns them into printable report rows. Saving goes through the DAO
 * first. In the same call it then creates an accounting pre-entry origin and a payable title for
 * the receipt, but only if the receipt lacks them. createReciboFreteIdx builds one zeroed value
 * row per indexer parameter of the company, each with the index rate for a quote date.
 * reportBuilder flattens one receipt into view rows, one per item, and shares a set of private
 * helpers that each fill one block of the view. The remaining public methods pass straight through
 * to the receipt DAO.
 */
package com.belrifen.antara.transporte.dao;

import com.belrifen.antara.contabil.contabilidade.OrigemPreLancamentoFreteBuilder;
import com.belrifen.antara.contabil.contabilidade.SistemaOrigemPreLancamentoService;
import com.belrifen.antara.contabil.contabilidade.TituloPagarReciboFreteBuilder;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.pagar.TituloPagarAberturaFreteService;
import com.belrifen.antara.financeiro.pagar.domain.TituloPagar;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroIndexadorBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.transporte.domain.ItemReciboFrete;
import com.belrifen.antara.transporte.domain.ReciboFrete;
import com.belrifen.antara.transporte.domain.ReciboFreteIdx;
import com.belrifen.antara.transporte.domain.ReciboFreteView;
import com.belrifen.antara.util.compartilhado.CnpjCpfFormatter;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Hibernate;
import org.joda.time.LocalDate;

/**
 * Holds no state of its own beyond the injected collaborators, so each call works only on the
 * objects passed in.
 */
@AntaraService
public class ReciboFreteService {

    @Resource
    private DaoManager dao;

    @Resource
    private IndiceEconomicoBO indiceEconomicoBO;

    /**
     * Selects the DAO bean by its registered name rather than by type.
     */
    @Resource(name = "reciboFreteDAOImpl")
    private ReciboFreteDAO reciboFreteDAO;

    @Resource
    private ParametroIndexadorBO parametroIndexadorBO;

    @Resource
    private OrigemPreLancamentoFreteBuilder origemPreLancamentoFreteBuilder;

    @Resource
    private SistemaOrigemPreLancamentoService sistemaOrigemPreLancamentoService;

    @Resource
    private TituloPagarReciboFreteBuilder tituloPagarReciboFreteBuilder;

    @Resource
    private TituloPagarAberturaFreteService tituloPagarAberturaService;

    /**
     * Persists the receipt first and then attaches what is still missing. Because each step is
     * skipped when its link is already set, saving the same receipt again does not create a second
     * origin or title. The returned object is the same instance that was passed in, now carrying
     * the links.
     */
    @AntaraTransactional
    public ReciboFrete save (ReciboFrete reciboFrete) {
        saveReciboFrete(reciboFrete);

        // A receipt whose accounting suggestion does not post leaves this null, so every later
        // save checks the condition again.
        if (reciboFrete.getOrigemPreLancamento() == null) {
            criaOrigens(reciboFrete);
        }

        if (reciboFrete.getTituloPagar() == null) {
            criaTitulos(reciboFrete);
        }
        return reciboFrete;
    }

    /**
     * Builds the payable title from the receipt, opens it through the opening service, and only
     * then links it. The receipt therefore never points at a title that was not opened.
     */
    private void criaTitulos(ReciboFrete reciboFrete) {
        TituloPagar tituloPagar = tituloPagarReciboFreteBuilder.build(reciboFrete);
        tituloPagarAberturaService.abertura(tituloPagar);
        reciboFrete.setTituloPagar(tituloPagar);

    }

    private void criaOrigens(ReciboFrete reciboFrete) {
        // Generates an origin only when the receipt has an accounting suggestion whose posting
        // flag is exactly "S". A null suggestion, or any other flag value including lowercase "s",
        // creates nothing.
        if (reciboFrete.getSugestaoContabil() != null && "S".equals(reciboFrete.getSugestaoContabil().getDmLancaContabilidade())) {
            OrigemPreLancamento origemPreLancamento = origemPreLancamentoFreteBuilder.build(reciboFrete);
            // The builder may decline by returning null, in which case nothing is generated or
            // linked.
            if (origemPreLancamento != null) {
                sistemaOrigemPreLancamentoService.gerarOrigemPreLancamento(origemPreLancamento);
                reciboFrete.setOrigemPreLancamento(origemPreLancamento);
            }
        }

    }

    /**
     * Returns null, not an empty list, when the company has no parameter list at all, and an empty
     * list when the list is empty. Callers must handle both. With two parameters, one on the
     * company's own index and one on another index, the first row gets rate 1.0 and the second
     * gets the value stored for that index on dtCotacao.
     */
    public List<ReciboFreteIdx> createReciboFreteIdx(ReciboFrete reciboFrete, Empresa empresa, LocalDate dtCotacao, String usuarioStamp)
            throws AntaraException {
        List<ParametroIndexador> list = parametroIndexadorBO.getParametrosIndexadores(empresa);
        List<ReciboFreteIdx> result = null;
        if (list != null) {
            result = new ArrayList<>();
            // Fetched once outside the loop and compared against each parameter's index.
            IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(empresa);
            for (ParametroIndexador parametroIndexador : list) {
                ReciboFreteIdx reciboFreteIdx = new ReciboFreteIdx();
                reciboFreteIdx.setParametroIndexador(parametroIndexador);
                // pesquisa o indice
                ValorIndiceEconomico id = new ValorIndiceEconomico();
                // Used only as a lookup key of date plus index, not as a value to save.
                id.setDtValorIndEconomico(dtCotacao);
                id.setIndiceEconomico(reciboFreteIdx.getParametroIndexador().getIndiceEconomico());
                Double vlIndEconomico = new Double(1.0);
                // The parameter's index must be non-null because equals is called on it. When it
                // matches the company's own index, the rate stays 1.0 and no lookup is made.
                if (!id.getIndiceEconomico().equals(indiceEmpresa)) {
                    // Expects a stored value for that index on the quote date, since the result is
                    // dereferenced directly.
                    vlIndEconomico = indiceEconomicoBO.get(id).getVlIndEconomico();
                }
                reciboFreteIdx.setVlIndEconomico(vlIndEconomico);
                // Every amount starts at zero, so the row is valid before any freight figures are
                // entered.
                reciboFreteIdx.setVlAdiantamento(0.0D);
                reciboFreteIdx.setVlDescInss(0.0D);
                reciboFreteIdx.setVlDescIrrf(0.0D);
                reciboFreteIdx.setVlFrete(0.0D);
                reciboFreteIdx.setVlPedagio(0.0D);
                reciboFreteIdx.setVlLiquido(0.0D);
                reciboFreteIdx.setUsuarioStamp(usuarioStamp);
                reciboFreteIdx.setReciboFrete(reciboFrete);
                result.add(reciboFreteIdx);
            }
        }
        return result;
    }

    /**
     * Produces one view per item, each repeating the same header, parties, vehicle, values and
     * footer. Three items give three views that differ only in the item fields. A receipt with no
     * items, or a null item list, still yields exactly one view with blank item fields. The
     * receipt id must be non-null because toString is called on it.
     */
    public List<ReciboFreteView> reportBuilder(Empresa empresa, ReciboFrete bean) {
        List<ReciboFreteView> list = new ArrayList<ReciboFreteView>();
        ReciboFreteView view;
        if (bean.getItensReciboFrete() != null && !bean.getItensReciboFrete().isEmpty()) {
            for (ItemReciboFrete itemReciboFrete : bean.getItensReciboFrete()) {
                view = new ReciboFreteView();
                view.setIdReciboFrete(bean.getIdReciboFrete().toString());
                view.setCdReciboFrete(bean.getCdReciboFrete());
                createRemetente(bean, view);
                createDestinatario(bean, view);
                createTransportador(bean, view);
                createVeiculo(bean, view);
                createItem(itemReciboFrete, view);
                createValores(bean, view);
                createRodape(empresa, bean, view);
                list.add(view);
            }
        } else {
            // Mirrors the loop body with a null item so the report always has at least one row.
            view = new ReciboFreteView();
            view.setIdReciboFrete(bean.getIdReciboFrete().toString());
            view.setCdReciboFrete(bean.getCdReciboFrete());
            createRemetente(bean, view);
            createDestinatario(bean, view);
            createTransportador(bean, view);
            createVeiculo(bean, view);
            createItem(null, view);
            createValores(bean, view);
            createRodape(empresa, bean, view);
            list.add(view);
        }
        return list;
    }

    /**
     * Reads the PIS/PASEP number of the receipt's transporter, limited to the person's type record
     * marked 'T'. The query uses uniqueResult, so it expects at most one matching row. The
     * parameter list is filled in the same order as the ? placeholders.
     */
    private void setPisPasep(ReciboFrete bean, ReciboFreteView view) {
        List<Object> parameters = new ArrayList<Object>();
        StringBuffer hql = new StringBuffer();
        hql.append("select pess.pisPasep ");
        hql.append("from TipoPessoa as tipe ");
        hql.append("inner join tipe.pessoa as pess ");
        // The always-true clause lets every real condition be appended uniformly with "and".
        hql.append("where (1=1) ");
        hql.append("and pess.cdPessoa = ? ");
        parameters.add(bean.getTransportador().getCdPessoa());
        hql.append("and tipe.dmTipoPessoa = 'T' ");
        String pisPasep = (String) this.dao.uniqueResult(hql.toString(), parameters.toArray());
        view.setNrCarnePis(pisPasep);
    }

    /**
     * Money fields use the pattern #,##0.00, with grouping and decimal symbols from the default
     * locale: 1234.5 becomes "1,234.50" under an English locale. A null amount becomes "". Without
     * an index row, the currency, amounts and PIS field are all left unset.
     */
    private void createValores(ReciboFrete bean, ReciboFreteView view) {
        DecimalFormat df = new DecimalFormat("#,##0.00");
        ReciboFreteIdx reciboFreteIdx = bean.getReciboFreteIdx();
        if (reciboFreteIdx != null) {
            // Forces the lazy parameter and index associations to load before the currency
            // abbreviation is read from them.
            Hibernate.initialize(reciboFreteIdx.getParametroIndexador());
            Hibernate.initialize(reciboFreteIdx.getParametroIndexador().getIndiceEconomico());
            view.setCdMoeda(reciboFreteIdx.getParametroIndexador().getIndiceEconomico().getNmSiglaIndiceEconomico());
            view.setVlfrete(reciboFreteIdx.getVlFrete() == null ? "" : df.format(reciboFreteIdx.getVlFrete()));
            view.setVlDescInss(reciboFreteIdx.getVlDescInss() == null ? "" : df.format(reciboFreteIdx.getVlDescInss()));
            // The PIS lookup runs only here, so it is skipped whenever the receipt has no index
            // row.
            setPisPasep(bean, view);
            view.setVlPedagio(reciboFreteIdx.getVlPedagio() == null ? "" : df.format(reciboFreteIdx.getVlPedagio()));
            view.setVlDescIrrf(reciboFreteIdx.getVlDescIrrf() == null ? "" : df.format(reciboFreteIdx.getVlDescIrrf()));
            view.setVlAdiantamento(reciboFreteIdx.getVlAdiantamento() == null ? "" : df.format(reciboFreteIdx.getVlAdiantamento()));
            view.setVlLiquido(reciboFreteIdx.getVlLiquido() == null ? "" : df.format(reciboFreteIdx.getVlLiquido()));
        }
    }

    /**
     * Fills the footer with the company's name, address, contact data and the receipt's notes. The
     * city, its federative unit and that unit's country must be present. Plain concatenation
     * prints "null" for any missing text part: street "Rua A", number "10" and district "Centro"
     * give "Rua A, 10 - Centro".
     */
    private void createRodape(Empresa empresa, ReciboFrete bean, ReciboFreteView view) {
        Hibernate.initialize(empresa.getCidade());
        Hibernate.initialize(empresa.getCidade().getUnidadeFederativa());
        view.setNmEmpresa(empresa.getNmRazaoSocial());
        view.setEndereceEmpresa(empresa.getTxEndereco() + ", " + empresa.getNrEndereco() + " - " + empresa.getNmBairro());
        view.setFolhaEmpresa(empresa.getDmCepFormatado() + " - " + empresa.getCidade().getNmCidade()
                + "/" + empresa.getCidade().getUnidadeFederativa().getCdUnidadeFederativa()
                + "/" + empresa.getCidade().getUnidadeFederativa().getPais().getNmPais());
        view.setFoneEmpresa("FONE: " + empresa.getNrTelefone() + " - FAX: " + empresa.getNrFax());
        view.setEmailEmpresa("Email: " + empresa.getTxEmail());
        view.setDescricao(bean.getObservacao());
    }

    /**
     * A null item blanks every item field. The date is printed as dd/MM/yyyy. The quantity gets
     * the unit code appended, so 2.5 with unit "KG" shows as "2.50 KG" under an English locale.
     * When a quantity is present, the unit must be non-null.
     */
    private void createItem(ItemReciboFrete itemReciboFrete, ReciboFreteView view) {
        DecimalFormat df = new DecimalFormat("#,##0.00");
        view.setNrNotaFiscalItem(itemReciboFrete == null ? "" : itemReciboFrete.getNrNotaFiscal());
        view.setDtItem(itemReciboFrete == null ? ""
                : itemReciboFrete.getData() == null ? "" : itemReciboFrete.getData().toString("dd/MM/yyyy"));
        view.setQtItem(itemReciboFrete == null ? ""
                : itemReciboFrete.getQtdItem() == null ? ""
                : df.format(itemReciboFrete.getQtdItem()) + " " + itemReciboFrete.getUnidadeMedida().getCdUnidadeMedida());
        view.setDescricaoItem(itemReciboFrete == null ? "" : itemReciboFrete.getDescricao());
        view.setVlItem(itemReciboFrete == null ? "" : itemReciboFrete.getVlItem() == null ? "" : df.format(itemReciboFrete.getVlItem()));
    }

    /**
     * All twelve vehicle fields are reset to "" first, so a missing tractor or trailer prints
     * blank rather than leaving the previous view's data. The tractor and trailer blocks are
     * filled the same way, and each needs its city with an IBGE municipality and a federative unit
     * when present.
     */
    private void createVeiculo(ReciboFrete bean, ReciboFreteView view) {
        view.setNmProprietarioCavaloVeiculo("");
        view.setCdCpfCnpjProprietarioCavaloVeiculo("");
        view.setCdPlacaCavaloVeiculo("");
        view.setNmMunicipioCavaloVeiculo("");
        view.setCdUnidadeFederativaCavaloVeiculo("");
        view.setNrCodigoRenavamCavaloVeiculo("");
        view.setNmProprietarioCarroceriaVeiculo("");
        view.setCdCpfCnpjProprietarioCarroceriaVeiculo("");
        view.setCdPlacaCarroceriaVeiculo("");
        view.setNmMunicipioCarroceriaVeiculo("");
        view.setCdUnidadeFederativaCarroceriaVeiculo("");
        view.setNrCodigoRenavamCarroceriaVeiculo("");
        if (bean.getVeiculoTransportadorCavalo() != null) {
            view.setNmProprietarioCavaloVeiculo(bean.getVeiculoTransportadorCavalo().getNmProprietario());
            view.setCdCpfCnpjProprietarioCavaloVeiculo(bean.getVeiculoTransportadorCavalo() == null
                    ? "" : CnpjCpfFormatter.format(bean.getVeiculoTransportadorCavalo().getDmCnpjCpfProprietario()));
            view.setCdPlacaCavaloVeiculo(bean.getVeiculoTransportadorCavalo().getNrPlaca());
            view.setNmMunicipioCavaloVeiculo(
                    bean.getVeiculoTransportadorCavalo().getCidade().getMunicipioIbge().getNmMunicipioIbge());
            view.setCdUnidadeFederativaCavaloVeiculo(
                    bean.getVeiculoTransportadorCavalo().getCidade().getUnidadeFederativa().getCdUnidadeFederativa());
            // A missing RENAVAM code prints as an empty string instead of "null".
            view.setNrCodigoRenavamCavaloVeiculo(
                    bean.getVeiculoTransportadorCavalo().getCdRenavam() == null
                            ? "" : bean.getVeiculoTransportadorCavalo().getCdRenavam().toString());
        }
        if (bean.getVeiculoTransportadorCarroceria() != null) {
            view.setNmProprietarioCarroceriaVeiculo(bean.getVeiculoTransportadorCarroceria().getNmProprietario());
            view.setCdCpfCnpjProprietarioCarroceriaVeiculo(bean.getVeiculoTransportadorCarroceria() == null
                    ? "" : CnpjCpfFormatter.format(bean.getVeiculoTransportadorCarroceria().getDmCnpjCpfProprietario()));
            view.setCdPlacaCarroceriaVeiculo(bean.getVeiculoTransportadorCarroceria().getNrPlaca());
            view.setNmMunicipioCarroceriaVeiculo(
                    bean.getVeiculoTransportadorCarroceria().getCidade().getMunicipioIbge().getNmMunicipioIbge());
            view.setCdUnidadeFederativaCarroceriaVeiculo(
                    bean.getVeiculoTransportadorCarroceria().getCidade().getUnidadeFederativa().getCdUnidadeFederativa());
            view.setNrCodigoRenavamCarroceriaVeiculo(
                    bean.getVeiculoTransportadorCarroceria().getCdRenavam() == null
                            ? "" : bean.getVeiculoTransportadorCarroceria().getCdRenavam().toString());
        }
    }

    /**
     * The transporter itself must be non-null. Each optional field falls back to "". In the
     * address, empty parts are blanked but the separators stay, so street "Rua A" with no number
     * and district "Centro" gives "Rua A,   - Centro". A present city must have its IBGE
     * municipality and state.
     */
    private void createTransportador(ReciboFrete bean, ReciboFreteView view) {
        view.setNmMotoristaTransportador(bean.getTransportador().getNmRazaoSocial());
        view.setNrCpfMTransportador(bean.getTransportador().getDmCnpjCpfFormatado());
        view.setNrRgTransportador(
                bean.getTransportador().getRgTransportador() == null ? "" : bean.getTransportador().getRgTransportador().toString());
        view.setExpRgTransportador(bean.getTransportador().getExpedicaoRg() == null ? "" : bean.getTransportador().getExpedicaoRg());
        view.setCdUnidadeFederativaTransportador(
                bean.getTransportador().getUnidadeFederativa() == null ? ""
                        : bean.getTransportador().getUnidadeFederativa().getCdUnidadeFederativa());
        view.setNrCnhTransportador(
                bean.getTransportador().getCnhTransportador() == null ? "" : bean.getTransportador().getCnhTransportador().toString());
        view.setEnderecoTransportador(
                (StringUtils.isEmpty(bean.getTransportador().getNmEndereco()) ? "" : bean.getTransportador().getNmEndereco())
                        + ",  "
                        + (StringUtils.isEmpty(bean.getTransportador().getNrEndereco()) ? "" : bean.getTransportador().getNrEndereco())
                        + " - "
                        + (StringUtils.isEmpty(bean.getTransportador().getNmBairro()) ? "" : bean.getTransportador().getNmBairro()));
        view.setCdEstadoTransportador(bean.getTransportador().getCidade() == null ? ""
                : bean.getTransportador().getCidade().getMunicipioIbge().getEstadoIbge().getCdEstadoIbge());
        view.setNmMunicipioTransportador(bean.getTransportador().getCidade() == null ? ""
                : bean.getTransportador().getCidade().getMunicipioIbge().getNmMunicipioIbge());
    }

    /**
     * Unlike the transporter, the address parts here are joined directly, so a null part prints as
     * "null". The state code comes from the IBGE chain, which must be complete whenever the city
     * is set.
     */
    private void createDestinatario(ReciboFrete bean, ReciboFreteView view) {
        view.setNmDestinatario(bean.getDestinatario().getNmRazaoSocial());
        view.setEnderecoDestinatario(bean.getDestinatario().getNmEndereco()
                + ",  " + bean.getDestinatario().getNrEndereco()
                + " - " + bean.getDestinatario().getNmBairro());
        view.setNmCidadeDestinatario(bean.getDestinatario().getCidade() == null ? ""
                : bean.getDestinatario().getCidade().getNmCidade());
        view.setCdUnidadeFederativaDestinatario(bean.getDestinatario().getCidade() == null ? ""
                : bean.getDestinatario().getCidade().getMunicipioIbge().getEstadoIbge().getCdEstadoIbge());
    }

    /**
     * The recipient must be non-null, and the address is built the same way as the recipient's.
     * The state and city fields fall back to "" only when the city itself is null.
     */
    private void createRemetente(ReciboFrete bean, ReciboFreteView view) {
        view.setNmRemetente(bean.getRemetente().getNmRazaoSocial());
        view.setEnderecoRemetente(
                bean.getRemetente().getNmEndereco() + ",  " + bean.getRemetente().getNrEndereco() + " - "
                        + bean.getRemetente().getNmBairro());
        view.setCdUnidadeFederativaRemetente(bean.getRemetente().getCidade() == null ? ""
                : bean.getRemetente().getCidade().getMunicipioIbge().getEstadoIbge().getCdEstadoIbge());
        view.setNmCidadeRemetente(
                bean.getRemetente().getCidade() == null ? "" : bean.getRemetente().getCidade().getNmCidade());
        view.setCnpjRemetente(bean.getRemetente().getDmCnpjCpfFormatado());
        view.setNrInscricaoMunicipalRemetente(bean.getRemetente().getNrInscricaoEstadual());
    }

    /**
     * Persists through the DAO only. Unlike save, this creates no origin or title.
     */
    public void saveReciboFrete(ReciboFrete bean) {
        this.reciboFreteDAO.saveReciboFrete(bean);
    }

    public void deleteReciboFrete(ReciboFrete bean) {
        this.reciboFreteDAO.deleteReciboFrete(bean);
    }

    /**
     * The matching rules for the example bean live in the DAO.
     */
    public List<ReciboFrete> queryByExampleReciboFrete(ReciboFrete bean) {
        return this.reciboFreteDAO.queryByExampleReciboFrete(bean);
    }

    public ReciboFrete loadReciboFrete(Integer idReciboFrete) {
        return this.reciboFreteDAO.loadReciboFrete(idReciboFrete);
    }

    /**
     * Returns whatever the DAO yields; no numbering logic is applied here.
     */
    public Integer next() {
        return this.reciboFreteDAO.next();
    }

    /**
     * Decided entirely by the DAO for the given id.
     */
    public boolean isValidaNumber(Integer idReciboFrete) {
        return this.reciboFreteDAO.isValidaNumber(idReciboFrete);
    }

}
