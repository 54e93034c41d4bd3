/*
 * Prepares the rows for two accumulated-production reports, reading them through the injected DAO.
 * The per-operation report returns the DAO's rows as they come, sorted by a composite key whose
 * estrutura, machine and article parts count only when the matching filter break flag is "S". The
 * per-OP operational report either groups detail DTOs into new view rows keyed by date, operation,
 * production order and client (analitico), or merges the DAO's view rows that share sector,
 * operation, date and units (sintetico). Both paths sum quantities, sort, and then hand every row
 * the same finished list.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.enums.ResumidoCompleto;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.ordemproducao.dao.ProducaoAcumuladaOperacaoDAO;
import com.belrifen.antara.industrial.ordemproducao.dto.ProducaoAcumuladaOperacaoDTO;
import com.belrifen.antara.industrial.ordemproducao.report.ProducaoAcumuladaPorOPOperacionalFilter;
import com.belrifen.antara.industrial.ordemproducao.report.ProducaoAcumuladaPorOpOperacionalRepView;
import com.belrifen.antara.industrial.ordemproducao.report.ProducaoAcumuladaPorOperacaoReportFilter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService("ProducaoAcumuladaOperacaoService")
public class ProducaoAcumuladaOperacaoService implements Serializable  {

    /**
     * Injected DAO that supplies every list this service groups or sorts.
     */
    @Resource
    private ProducaoAcumuladaOperacaoDAO producaoAcumuladaOperacaoDao;

    /**
     * Returns the DAO result as is, sorted in place; when the DAO returns null or an empty list,
     * that same value is returned untouched.
     */
    public List<ProducaoAcumuladaOperacaoDTO> reportProducaoAcmuladaPorOperacao(ProducaoAcumuladaPorOperacaoReportFilter filter)
            throws AntaraException {
        List<ProducaoAcumuladaOperacaoDTO> resultHql = producaoAcumuladaOperacaoDao.searchProducaoAcmuladaPorOperacao(filter);
        if(resultHql != null && resultHql.size() > 0) {

            // Each DTO gets the same list object, which is then sorted in place, so the rows see
            // the final order through that shared reference.
            for (final ProducaoAcumuladaOperacaoDTO dto : resultHql) {
                dto.setThelist(resultHql);
            }

            // A missing break flag counts as "N", which makes getLeftPadCode yield "" and drops
            // estrutura from the sort key.
            final String quebraEstrutura = filter.getQuebraEstrutura() == null ? "N" : filter.getQuebraEstrutura().getValue();
            // The resumido layout sorts by estrutura, operation, main unit and managerial unit;
            // any other report type also puts machine and article ahead of these.
            if(ResumidoCompleto.RESUMIDO == filter.getTipoReport()) {
                Collections.sort(resultHql, new Comparator<ProducaoAcumuladaOperacaoDTO>() {
                    public int compare(ProducaoAcumuladaOperacaoDTO o1, ProducaoAcumuladaOperacaoDTO o2) {

                        // A null estrutura code becomes "", which padding turns into ten spaces,
                        // so such rows sort ahead of coded ones when the break is on.
                        String esge1 = o1.getCdEstruturaGerencial() == null ? "" : o1.getCdEstruturaGerencial().toString();
                        String esge2 = o2.getCdEstruturaGerencial() == null ? "" : o2.getCdEstruturaGerencial().toString();

                        String cdEstrutura1 = getLeftPadCode( esge1, quebraEstrutura, 10) ;
                        String cdEstrutura2 = getLeftPadCode( esge2, quebraEstrutura, 10) ;

                        GenericKey key1 = new GenericKey(cdEstrutura1,
                                o1.getOperCdOperacao(),
                                o1.getUnmeCdUnidadeMedida(),
                                o1.getUnmgCdUnidadeMedida());
                        GenericKey key2 = new GenericKey(cdEstrutura2,
                                o2.getOperCdOperacao(),
                                o2.getUnmeCdUnidadeMedida(),
                                o2.getUnmgCdUnidadeMedida());

                        return key1.compareTo(key2);
                    }
                });
                return resultHql;
            }else{
                // Both flags also default to "N", so machine and article affect ordering only when
                // their break is explicitly "S".
                final String quebraMaquina = filter.getQuebraMaquina() == null ? "N" : filter.getQuebraMaquina().getValue();
                final String quebraArtigo = filter.getQuebraArtigo() == null ? "N" : filter.getQuebraArtigo().getValue();
                Collections.sort(resultHql, new Comparator<ProducaoAcumuladaOperacaoDTO>() {
                    public int compare(ProducaoAcumuladaOperacaoDTO o1, ProducaoAcumuladaOperacaoDTO o2) {

                        String esge1 = o1.getCdEstruturaGerencial() == null ? "" : o1.getCdEstruturaGerencial().toString();
                        String esge2 = o2.getCdEstruturaGerencial() == null ? "" : o2.getCdEstruturaGerencial().toString();

                        String cdEstrutura1 = getLeftPadCode( esge1, quebraEstrutura, 10) ;
                        String cdEstrutura2 = getLeftPadCode( esge2, quebraEstrutura, 10);

                        String cdMaquina1 = getLeftPadCode( o1.getMaquCdMaquina(), quebraMaquina, 10) ;
                        String cdMaquina2 = getLeftPadCode( o2.getMaquCdMaquina(), quebraMaquina, 10) ;

                        String cdArtigo1 = getLeftPadCode( o1.getArtiCdDetalheCaracteristica(), quebraArtigo, 10) ;
                        String cdArtigo2 = getLeftPadCode( o2.getArtiCdDetalheCaracteristica(), quebraArtigo, 10) ;

                        GenericKey key1 = new GenericKey(cdMaquina1,
                                cdArtigo1,
                                cdEstrutura1,
                                o1.getOperCdOperacao(),
                                o1.getUnmeCdUnidadeMedida(),
                                o1.getUnmgCdUnidadeMedida());

                        GenericKey key2 = new GenericKey(cdMaquina2,
                                cdArtigo2,
                                cdEstrutura2,
                                o2.getOperCdOperacao(),
                                o2.getUnmeCdUnidadeMedida(),
                                o2.getUnmgCdUnidadeMedida());

                        return key1.compareTo(key2);
                    }
                });
            }
        }
        return resultHql;
    }

    /**
     * Right-aligns a code in a field of size characters so that codes of different lengths sort by
     * magnitude. For example, "45" becomes eight spaces plus "45" and "123" becomes seven spaces
     * plus "123". Since a space sorts before any digit, 45 comes first. When the flag is not "S"
     * it returns "", so every row ties on that part of the key.
     */
    private String getLeftPadCode(final String code, final Object quebraSimNao, final int size) {
        return "S".equals(quebraSimNao) ? StringUtils.leftPad(code, size) : "";
    }

    /**
     * Any value other than ANALITICO, null included, selects the sintetico data.
     */
    public List<ProducaoAcumuladaPorOpOperacionalRepView> getReportList(ProducaoAcumuladaPorOPOperacionalFilter filter) {
        if (AnaliticoSintetico.ANALITICO.equals(filter.getDmAnaliticoSintetico())) {
            return this.getDadosRelatorioAnalitico(filter);
        }
        return this.getDadosRelatorioSintetico(filter);
    }

    /**
     * An empty or null DAO result yields a fresh empty list. Otherwise the rows are grouped,
     * sorted by date then operation, and linked to the list.
     */
    private List<ProducaoAcumuladaPorOpOperacionalRepView> getDadosRelatorioAnalitico(ProducaoAcumuladaPorOPOperacionalFilter filter) {
        List<ProducaoAcumuladaPorOpOperacionalRepView> result = new ArrayList<ProducaoAcumuladaPorOpOperacionalRepView>();
        List<ProducaoAcumuladaOperacaoDTO> resultHql = producaoAcumuladaOperacaoDao.buscaListaAcumuladaPorOPOperacional(filter);
        if(CollectionsUtil.isNotEmpty(resultHql)) {
            result = geraListaResult(resultHql, filter);
            this.ordenaResultAnalitico(result);

            this.updateTheList(result);
        }
        return result;
    }

    /**
     * Merges rows sharing sector, operation, formatted exit date and both units into the first row
     * seen for that key. Later rows only add their four quantities, so all other fields come from
     * the first row.
     */
    private List<ProducaoAcumuladaPorOpOperacionalRepView> getDadosRelatorioSintetico(ProducaoAcumuladaPorOPOperacionalFilter filter) {
        final List<ProducaoAcumuladaPorOpOperacionalRepView> found = producaoAcumuladaOperacaoDao.buscaRawListaSinteticaProducaoAcumulada(filter);
        final Map<GenericKey, ProducaoAcumuladaPorOpOperacionalRepView> map = new HashMap<>();

        for ( final ProducaoAcumuladaPorOpOperacionalRepView row : found){
            final GenericKey key = new GenericKey(row.getCdSetor(), row.getCdOperacao(), row.getDtSaidaInformeFormatted(), row.getCdUnidadePrincipal(), row.getCdUnidadeGerencial() );
            final ProducaoAcumuladaPorOpOperacionalRepView it = map.get(key);
            if( null == it ){
                // The DAO's own row object becomes the accumulator, so it is modified by the sums
                // below.
                map.put(key, row);
            }
            else{
                // For example, two rows with principal quantities 10 and 5 leave one row holding
                // 15.
                it.setQtPrincipal( it.getQtPrincipal() + row.getQtPrincipal() );
                it.setQtGerencial( it.getQtGerencial() + row.getQtGerencial() );
                it.setQtPrincipalNumVezes(it.getQtPrincipalNumVezes() + row.getQtPrincipalNumVezes() );
                it.setQtGerencialNumVezes(it.getQtGerencialNumVezes() + row.getQtGerencialNumVezes() );
            }
        }
        // HashMap iteration order is unspecified, so the sort below is what gives the report its
        // order.
        final List<ProducaoAcumuladaPorOpOperacionalRepView> agrupadoSomado = new ArrayList<>( map.values() );

        this.ordenaResultSintetico( agrupadoSomado );
        this.updateTheList(agrupadoSomado);
        return agrupadoSomado;
    }

    /**
     * Gives every row a reference to the same list it belongs to, the one just sorted by each
     * caller.
     */
    private void updateTheList(List<ProducaoAcumuladaPorOpOperacionalRepView> result) {
        for (ProducaoAcumuladaPorOpOperacionalRepView producaoAcumuladaPorOpOperacionalRepView : result) {
            producaoAcumuladaPorOpOperacionalRepView.setTheList(result);
        }
    }

    /**
     * Chooses the sort by report mode, using the same ANALITICO test as getReportList.
     */
    private void ordenaLista(List<ProducaoAcumuladaPorOpOperacionalRepView> result, ProducaoAcumuladaPorOPOperacionalFilter filter){
        if (AnaliticoSintetico.ANALITICO.equals(filter.getDmAnaliticoSintetico())) {
            this.ordenaResultAnalitico(result);
        }else{
            this.ordenaResultSintetico(result);
        }

    }

    /**
     * Orders rows by sector, then operation, then the exit date's sortable form. Each code is
     * zero-padded to four digits, so string order follows numeric order for codes of up to four
     * digits. For example, sector 7 and operation 12 give "00070012" followed by the date string.
     */
    protected void ordenaResultSintetico(List<ProducaoAcumuladaPorOpOperacionalRepView> result) {
        Collections.sort(result, new Comparator<ProducaoAcumuladaPorOpOperacionalRepView>() {
            @Override
            public int compare(ProducaoAcumuladaPorOpOperacionalRepView o1, ProducaoAcumuladaPorOpOperacionalRepView o2) {
                // A null sector sorts as "0000", ahead of every real sector.
                String st1 = StringUtils.leftPad(o1.getCdSetor() == null ? "0" : o1.getCdSetor().toString(), 4, '0')
                        + StringUtils.leftPad(o1.getCdOperacao().toString(), 4, '0')
                        + o1.getDtSaidaInformeParaOrdenacao();
                String st2 = StringUtils.leftPad(o2.getCdSetor() == null ? "0" : o2.getCdSetor().toString(), 4, '0')
                        + StringUtils.leftPad(o2.getCdOperacao().toString(), 4, '0')
                        + o2.getDtSaidaInformeParaOrdenacao();
                return st1.compareTo(st2);
            }
        });
    }

    /**
     * Orders rows by the exit date's sortable form first, then by operation zero-padded to four
     * digits.
     */
    private void ordenaResultAnalitico(List<ProducaoAcumuladaPorOpOperacionalRepView> result) {
        Collections.sort(result, new Comparator<ProducaoAcumuladaPorOpOperacionalRepView>() {
            @Override
            public int compare(ProducaoAcumuladaPorOpOperacionalRepView o1, ProducaoAcumuladaPorOpOperacionalRepView o2) {
                String st1 = o1.getDtSaidaInformeParaOrdenacao()
                        + StringUtils.leftPad(o1.getCdOperacao().toString(), 4, '0');
                String st2 = o2.getDtSaidaInformeParaOrdenacao()
                        + StringUtils.leftPad(o2.getCdOperacao().toString(), 4, '0');
                return st1.compareTo(st2);
            }
        });
    }

    /**
     * Groups detail DTOs by the string from geraChave. The first DTO for a key creates the view
     * row and supplies all descriptive fields. Each later DTO only adds its quantities. The
     * returned list follows HashMap order, so callers sort it.
     */
    private List<ProducaoAcumuladaPorOpOperacionalRepView> geraListaResult(List<ProducaoAcumuladaOperacaoDTO> resultHql, ProducaoAcumuladaPorOPOperacionalFilter filter) {
        Map<String, ProducaoAcumuladaPorOpOperacionalRepView> map = new HashMap<String, ProducaoAcumuladaPorOpOperacionalRepView>();
        ProducaoAcumuladaPorOpOperacionalRepView opOperacionalRepView = null;
        for (ProducaoAcumuladaOperacaoDTO producaoAcumuladaOperacaoDTO : resultHql) {
            String key = geraChave(producaoAcumuladaOperacaoDTO, filter);
            if((opOperacionalRepView = map.get(key)) == null) {
                opOperacionalRepView = new ProducaoAcumuladaPorOpOperacionalRepView();
                opOperacionalRepView.setCdArtigo(producaoAcumuladaOperacaoDTO.getArtiCdDetalheCaracteristica());
                opOperacionalRepView.setCdClasse(producaoAcumuladaOperacaoDTO.getCdClasseProdutoFinal());
                opOperacionalRepView.setCdCliente(producaoAcumuladaOperacaoDTO.getClieCdPessoa());
                opOperacionalRepView.setCdSetor(producaoAcumuladaOperacaoDTO.getCdSetor());
                opOperacionalRepView.setCdOperacao(producaoAcumuladaOperacaoDTO.getOperCdOperacao());
                opOperacionalRepView.setCdSubTipo(producaoAcumuladaOperacaoDTO.getCdSubTipoProdutoFinal());
                opOperacionalRepView.setCdUnidadeGerencial(producaoAcumuladaOperacaoDTO.getUnmgCdUnidadeMedida());
                opOperacionalRepView.setCdUnidadePrincipal(producaoAcumuladaOperacaoDTO.getUnmeCdUnidadeMedida());
                opOperacionalRepView.setDtInformeSaida(producaoAcumuladaOperacaoDTO.getInfoDtInformeSaida());
                opOperacionalRepView.setNmArtigo(producaoAcumuladaOperacaoDTO.getArtiNmDetalheCaracteristica());
                opOperacionalRepView.setNmClasse(producaoAcumuladaOperacaoDTO.getNmClasseProdutoFinal());
                opOperacionalRepView.setNmCor(producaoAcumuladaOperacaoDTO.getCoreNmDetalheCaracteristica());
                opOperacionalRepView.setNmEspessuraFinal(producaoAcumuladaOperacaoDTO.getEsfiNmDetalheCaracteristica());
                opOperacionalRepView.setNmFantasiaCliente(producaoAcumuladaOperacaoDTO.getClieNmFantasia());
                opOperacionalRepView.setNmOperacao(producaoAcumuladaOperacaoDTO.getOperNmOperacao());
                opOperacionalRepView.setNmSubTipo(producaoAcumuladaOperacaoDTO.getNmSubTipoProdutoFinal());
                opOperacionalRepView.setNmTipoOP(producaoAcumuladaOperacaoDTO.getNmTipoOP());
                opOperacionalRepView.setNmSetor(producaoAcumuladaOperacaoDTO.getNmSetor());
                opOperacionalRepView.setNrOrdemProducao(producaoAcumuladaOperacaoDTO.getOrprNrOrdemProducao());
                opOperacionalRepView.setQtGerencial(producaoAcumuladaOperacaoDTO.getInfoQtGerencial());
                // The principal quantity comes from the pieces count of the DTO.
                opOperacionalRepView.setQtPrincipal(producaoAcumuladaOperacaoDTO.getInfoQtPeles().doubleValue());
                // The "NumVezes" totals weight each quantity by the DTO's number of times. For
                // example, a DTO with 10 pieces and 2 times adds 20, and another in the same group
                // with 5 pieces and 3 times adds 15. That gives QtPrincipal 15 and
                // QtPrincipalNumVezes 35.
                opOperacionalRepView.setQtGerencialNumVezes(DecimalUtil.multiplicar(producaoAcumuladaOperacaoDTO.getInfoQtGerencial(), producaoAcumuladaOperacaoDTO.getInfoNrVezes()));
                opOperacionalRepView.setQtPrincipalNumVezes(DecimalUtil.multiplicar(producaoAcumuladaOperacaoDTO.getInfoQtPeles(), producaoAcumuladaOperacaoDTO.getInfoNrVezes()));
            }else {
                // Later DTOs with the same key only accumulate. Differing names, colours or
                // classes from them are not kept.
                opOperacionalRepView.setQtGerencial(opOperacionalRepView.getQtGerencial() + producaoAcumuladaOperacaoDTO.getInfoQtGerencial());
                opOperacionalRepView.setQtPrincipal(opOperacionalRepView.getQtPrincipal() + producaoAcumuladaOperacaoDTO.getInfoQtPeles().doubleValue());
                opOperacionalRepView.setQtGerencialNumVezes(opOperacionalRepView.getQtGerencialNumVezes() + DecimalUtil.multiplicar(producaoAcumuladaOperacaoDTO.getInfoQtGerencial(), producaoAcumuladaOperacaoDTO.getInfoNrVezes()));
                opOperacionalRepView.setQtPrincipalNumVezes(opOperacionalRepView.getQtPrincipalNumVezes() + DecimalUtil.multiplicar(producaoAcumuladaOperacaoDTO.getInfoQtPeles(), producaoAcumuladaOperacaoDTO.getInfoNrVezes()));
            }
            // Puts the row, new or existing, under its key. When it already existed, the same
            // object is simply stored again.
            map.put(key, opOperacionalRepView);
        }

        return new ArrayList<ProducaoAcumuladaPorOpOperacionalRepView>(map.values());
    }

    /**
     * Builds the grouping key from the formatted exit date and the operation zero-padded to four
     * digits. For example, operation 35 gives "0035".
     */
    private String geraChave(ProducaoAcumuladaOperacaoDTO producaoAcumuladaOperacaoDTO, ProducaoAcumuladaPorOPOperacionalFilter filter) {
        StringBuilder builder = new StringBuilder();
        builder.append(producaoAcumuladaOperacaoDTO.getDtInformeSaidaFormatted());
        builder.append(StringUtils.leftPad(producaoAcumuladaOperacaoDTO.getOperCdOperacao().toString(), 4, '0'));

        // In analitico mode the production order id and the client code are appended, so groups
        // split per order and client. The client is zero-padded to ten digits, so 123 becomes
        // "0000000123", and a null client becomes ten zeros.
        if (AnaliticoSintetico.ANALITICO.equals(filter.getDmAnaliticoSintetico())) {
            builder.append(producaoAcumuladaOperacaoDTO.getIdOrdemProducao());
            builder.append(StringUtils.leftPad(producaoAcumuladaOperacaoDTO.getClieCdPessoa() == null ? "" : producaoAcumuladaOperacaoDTO.getClieCdPessoa().toString(), 10, '0'));
        }

        return builder.toString();
    }
}
