/*
 * Reads NF-e event return files from the folders configured for a company and applies each one.
 * readCce gets this bean from XMLBusinessFactory and calls processaCce. processaCce collects
 * matching XML files from the correction-letter return folder and, when its path differs, the
 * cancellation-event folder, then passes each file to processarArquivo. That method either hands
 * the file to the return-send processor or parses it into a RetEnvEventoInterface and routes it by
 * the first event's type. A failing file is moved to an error folder and its exception ends the
 * run.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.enums.AutenticadorNfe;
import com.belrifen.antara.enums.SituacaoNFe;
import com.belrifen.antara.enums.nfe.TipoNfeEnvio;
import com.belrifen.antara.enums.nfe.TipoNfeEvento;
import com.belrifen.antara.enums.nfe.TipoNfeStatus;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.fiscal.nota.bo.ParametroNFeBO;
import com.belrifen.antara.fiscal.nota.dao.EventoNotaFiscalDAO;
import com.belrifen.antara.fiscal.nota.nfe.factory.CartaCorrecaoNfeEventoRetornoFactory;
import com.belrifen.antara.fiscal.nota.nfe.factory.RetEnvEventoFactory;
import com.belrifen.antara.fiscal.nota.nfe.service.EventoNotaFiscalNfeService;
import com.belrifen.antara.fiscal.nota.nfe.service.NFeRetEnvEventoProcessorInterface;
import com.belrifen.antara.fiscal.nota.nfe.service.NFeRetEventoProcessorInterface;
import com.belrifen.antara.fiscal.nota.nfe.service.NfProcessorService;
import com.belrifen.antara.fiscal.nota.nfe.service.RetEnvEventoProcessorService;
import com.belrifen.antara.fiscal.nota.nfe.util.NFeFileUtils;
import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.retEvento.AbstractNFeRetEvento;
import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.retEvento.NFeInfEventoInterface;
import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.retEvento.NFeRetEventoInterface;
import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.retEvento.obj.ObjRetEventoXStream;
import com.belrifen.antara.fiscal.nota.nfe.xstream.service.XmlToBeanService;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.hibernate.OpenSessionInView;
import com.belrifen.system.XMLBusinessFactory;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class CceReader {

    @Resource
    protected ParametroNFeBO parametroNFeBO;

    @Resource
    protected EventoNotaFiscalDAO eventoNotaFiscalDAO;

    @Resource
    protected NfProcessorService nfProcessorService;

    @Resource
    protected XmlToBeanService xmlToBeanTranformService;

    /**
     * Bound by bean name. It takes whole files in the BELRIFEN branch, handles cancellation
     * returns, and completes accepted correction letters.
     */
    @Resource(name = "retEnvEventoProcessorService", type = RetEnvEventoProcessorService.class)
    protected NFeRetEnvEventoProcessorInterface nFeRetEnvEventoProcessor;

    @Resource
    protected EventoNotaFiscalNfeService eventoNotaFiscalNfeService;

    /**
     * Saves the correction letter that processarCartaCorrecao builds for each correction-letter
     * file.
     */
    @Resource(name = "retEventoProcessorService")
    protected NFeRetEventoProcessorInterface nFeRetEventoProcessor;

    @Resource
    protected ProcessadorCancelamentoNfe processadorCancelamentoNfe;

    /**
     * Entry point used by CceReaderTask. Any exception, including one that stopped the file loop,
     * is only printed, so the caller never sees a failure.
     */
    public static void readCce(Integer cdEmpresa) {
        try{
            CceReader cceReader = (CceReader) XMLBusinessFactory.create("cceReader");
            cceReader.processaCce(cdEmpresa);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OpenSessionInView
    public void processaCce(Integer cdEmpresa) throws Exception {
        // This one parameter object supplies every folder path and the authenticator for the run,
        // and it is passed on to each file.
        ParametroNFe parametroNfe = parametroNFeBO.get(cdEmpresa);

        // Possibilidade de dois diretórios de arquivo (retorno carta de correcao e retorno evento)
        List<File> arquivos = new ArrayList<File>();

        // Caminho da pasta de retorno que contem as cartas de correcao retornadas
        String caminhoDiretorioRetornoCartaCorrecao = parametroNfe.getCaminhoPastaRetornoCCe();
        File diretorioRetornoCartaCorrecao = new File(caminhoDiretorioRetornoCartaCorrecao);

        // filtro que filtra somente arquivos com nome estabelecido
        FilenameFilter filter = getFilter();
        arquivos.addAll(getChildFiles(diretorioRetornoCartaCorrecao, filter));

        // Caminho da pasta de retorno que contem os retornos de eventos
        // Caso o caminho da pasta retornoCCe e da pasta RetornoEventos sejam os mesmos,
        // o caminho retornoEventos e ignorado.
        String caminhoDiretorioRetornoCancelamento = parametroNfe.getCaminhoPastaRetornoEventoCancelamento();
        // The comparison ignores case, so two paths that differ only in letter case count as one
        // folder and are read once.
        if (!caminhoDiretorioRetornoCartaCorrecao.equalsIgnoreCase(caminhoDiretorioRetornoCancelamento)) {
            File diretorioRetornoCancelamento = new File(caminhoDiretorioRetornoCancelamento);
            arquivos.addAll(getChildFiles(diretorioRetornoCancelamento, filter));
        }

        // There is nothing to do when neither folder holds a matching file.
        if (arquivos.isEmpty()) {
            return;
        }

        // Processando os arquivos de retorno
        for (File arquivo : arquivos) {
            // NFeFileUtils.fileRead receives each file together with the correction-letter folder
            // and returns the File that is then processed. Entries that are not regular files are
            // skipped.
            File newFile = NFeFileUtils.fileRead(arquivo, caminhoDiretorioRetornoCartaCorrecao);
            if (newFile.isFile()) {
                // An exception here leaves the loop, so the files after a failing one wait for a
                // later run.
                processarArquivo(parametroNfe, newFile);
            }
        }

    }

    /**
     * Accepts a name when its upper-cased form starts with one of the three event-return prefixes
     * from TipoNfeEnvio and the name ends with ".xml". The suffix check is case-sensitive, so a
     * name ending in ".XML" is rejected.
     */
    private FilenameFilter getFilter() {
        FilenameFilter filter = new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return (up(name).startsWith(TipoNfeEnvio.NFE_EVT_RET.getFileInitialNameUp())
                        || up(name).startsWith(TipoNfeEnvio.NFE_EVT_CANC_RET.getFileInitialNameUp())
                        || up(name).startsWith(TipoNfeEnvio.NFE_EVT_CC_RET.getFileInitialNameUp()))
                        && name.endsWith(".xml");
            }

            private String up(String name) {
                return name.toUpperCase();
            }
        };
        return filter;
    }

    /**
     * Creates the folder if it is missing and returns its filtered children. If the path exists
     * but is not a directory, the path itself is returned as the only entry without passing
     * through the filter.
     */
    private List<File> getChildFiles(File diretory, FilenameFilter filter) {
        if (!diretory.exists()) {
            diretory.mkdirs();
        }

        List<File> listFile = new ArrayList<File>();

        if (diretory.isDirectory()) {
            File[] files = diretory.listFiles(filter);
            for (File file : files) {
                listFile.add(file);
            }
        } else {
            listFile.add(diretory);
        }

        return listFile;
    }

    /**
     * BELRIFEN returns go to a single processor; other authenticators are parsed first and then
     * routed by the type of their first event.
     */
    private void processarArquivo(ParametroNFe parametroNfe, File file) throws Exception {
        try {
            // Compared with == because AutenticadorNfe is an enum. These files skip local parsing
            // and go straight to processRetEnvEvento.
            if (parametroNfe.getAutenticador() == AutenticadorNfe.BELRIFEN) {
                nFeRetEnvEventoProcessor.processRetEnvEvento(parametroNfe, file);
            } else {
                // carrega o objeto RetEnvEvento apartir do arquivo XML
                RetEnvEventoInterface retEnvEvento = processarRetornoEnvioEvento(file, parametroNfe);

                // o primeiro evento define o tipo de evento do arquivo
                NFeInfEventoInterface infEvento = ((AbstractNFeRetEvento) retEnvEvento.getRetEventoList().get(0)).getInfEvento();
                // The return must hold at least one event, because get(0) on an empty list throws
                // and the file goes to the error path.
                int tpEvento = infEvento.getTpEvento().intValue();
                if (TipoNfeEvento.CARTA_CORRECAO.getTpEvento().equals(tpEvento)) {
                    //Carta Correcao
                    CartaCorrecaoNfe cartaCorrecaoNfe = processarCartaCorrecao(retEnvEvento, parametroNfe);
                    nFeRetEventoProcessor.saveEventoCartaCorrecao(parametroNfe, file, cartaCorrecaoNfe);
                } else if (TipoNfeEvento.CANCELAMENTO.getTpEvento().equals(tpEvento)) {
                    //Cancelamento
                    nFeRetEnvEventoProcessor.toProcessRetEventoCancelamento(parametroNfe, retEnvEvento, file);
                } else {
                    // Any other event type goes to processadorCancelamentoNfe. A false result
                    // raises TIPO_EVENTO_NOTA_FISCAL_NAO_IMPLEMENTADO, which the catch below turns
                    // into an error move.
                    if (!processadorCancelamentoNfe.processar(retEnvEvento, infEvento)) {
                        System.out.println("NFe Evento: " + tpEvento + "- Nao Processado");
                        throw new RuntimeException("TIPO_EVENTO_NOTA_FISCAL_NAO_IMPLEMENTADO");
                    }
                }
            }
        } catch (Exception e) {
            // moveFileError receives the correction-letter folder even for files read from the
            // cancellation folder. The exception is rethrown after the move.
            e.printStackTrace();
            // Move o arquivo retorno que deu erro para uma pasta de arquivos com erro
            NFeFileUtils.moveFileError(file, parametroNfe.getCaminhoPastaRetornoCCe());
            throw e;
        }
    }


    /**
     * AutenticadorNfe.ESALES returns load into their own XStream bean. RetEnvEventoFactory wraps
     * both bean shapes into the same RetEnvEventoInterface, so the routing code does not depend on
     * the authenticator.
     */
    private RetEnvEventoInterface processarRetornoEnvioEvento(File file, ParametroNFe parametroNfe) throws Exception {
        if (AutenticadorNfe.ESALES.equals(parametroNfe.getAutenticador())) {
            ObjRetEventoXStream objRetEventoXStream = xmlToBeanTranformService.loadRetEnvEvento_ESales(file);
            return RetEnvEventoFactory.create(objRetEventoXStream);
        } else {
            RetEnvEvento retEnvEvento = xmlToBeanTranformService.loadRetEnvEvento(file);
            return RetEnvEventoFactory.create(retEnvEvento);
        }
    }

    /**
     * The batch-level cStat decides the path. S128 (batch processed) or S135 (event registered)
     * completes the letter from the first return event only, and any other status marks it
     * rejected.
     */
    private CartaCorrecaoNfe processarCartaCorrecao(RetEnvEventoInterface retEnvEvento, ParametroNFe parametroNfe) throws Exception {
        String cStat = retEnvEvento.getcStat().toString();
        if (TipoNfeStatus.S128_LOTE_DE_EVENTO_PROCESSADO.getValue().equals(cStat) || TipoNfeStatus.S135_EVENTO_REGISTRADO_VINCULADO.getValue().equals(cStat)) {
            AbstractNFeRetEvento retEvento = (AbstractNFeRetEvento) retEnvEvento.getRetEventoList().get(0);
            return nFeRetEnvEventoProcessor.completeCCe(parametroNfe, retEvento);
        } else {
            return rejeitarCartaCorrecao(retEnvEvento, parametroNfe);
        }
    }

    private CartaCorrecaoNfe rejeitarCartaCorrecao(RetEnvEventoInterface ret, ParametroNFe parametroNfe) throws Exception {
        NFeRetEventoInterface retEvento = ret.getRetEventoList().get(0);
        String chaveNfe = retEvento.getInfEvento().getChNFe();
        // The letter is looked up by the first event's access key alone, and a missing letter
        // raises CARTA_CORRECAO_NAO_ENCONTRADA.
        CartaCorrecaoNfe cartaCorrecao = eventoNotaFiscalDAO.carregaCartaCorrecaoNfePelaChave(chaveNfe);

        if (cartaCorrecao == null) {
            throw new BusinessRuleException("CARTA_CORRECAO_NAO_ENCONTRADA");
        }

        // Each return event becomes a CartaCorrecaoNfeEventoRetorno that is appended to the
        // letter, whatever its individual status.
        for (NFeRetEventoInterface evento : ret.getRetEventoList()) {
            NFeInfEventoInterface infEvento = evento.getInfEvento();
            CartaCorrecaoNfeEventoRetorno retorno = CartaCorrecaoNfeEventoRetornoFactory.create(infEvento, cartaCorrecao);
            cartaCorrecao.getListEventoRetorno().add(retorno);
            if (AutenticadorNfe.SEFAZ.equals(parametroNfe.getAutenticador())) {
                retorno.setNrCpfCnpj(infEvento.getCNPJDest());
            } else {
                // Outside SEFAZ each event overwrites the letter's status and description, so with
                // two events the second one's cStat and xMotivo are kept.
                cartaCorrecao.setDmStatusResposta(infEvento.getcStat().toString());
                cartaCorrecao.setTxDescricaoResposta(infEvento.getXMotivo());
            }
        }

        // The letter is marked rejected under every authenticator. Under SEFAZ its status and
        // reason then come from the batch rather than from the events.
        cartaCorrecao.setDmSituacao(SituacaoNFe.REJEITADA.getValue());

        if (AutenticadorNfe.SEFAZ.equals(parametroNfe.getAutenticador())) {
            cartaCorrecao.setCdUf(ret.getcOrgao());
            cartaCorrecao.setDmStatusResposta(ret.getcStat().toString());
            cartaCorrecao.setTxDescricaoResposta(ret.getxMotivo());
        }

        return cartaCorrecao;
    }

}
