/*
 * Handles the return of a batch of NFe events read from an XML file. processRetEnvEvento parses
 * the file, checks the batch status, finds the EventoNotaFiscal by batch id and passes the first
 * returned event to the per-event processor. A batch status other than 128, or an event with no
 * NFe key, goes to rejeitaEnvEvento instead. rejeitaEnvEvento finds the event by batch id, taken
 * from the return or from the file name. By event type, it then puts a rejected cancellation's
 * invoice back to APROVADA or records a rejected CC-e. toProcessRetEventoCancelamento resolves the
 * invoice key and hands the first event to CancelamentoNFeProcessor.
 */
package com.belrifen.antara.fiscal.nota.nfe.service;

import com.belrifen.antara.enums.SituacaoNFe;
import com.belrifen.antara.enums.nfe.TipoNfeEnvio;
import com.belrifen.antara.enums.nfe.TipoNfeEvento;
import com.belrifen.antara.enums.nfe.TipoNfeStatus;
import com.belrifen.antara.fiscal.nota.EventoNotaFiscal;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.bo.NotaFiscalBO;
import com.belrifen.antara.fiscal.nota.dao.EventoNotaFiscalDAO;
import com.belrifen.antara.fiscal.nota.nfe.CartaCorrecaoNfe;
import com.belrifen.antara.fiscal.nota.nfe.NFeReader;
import com.belrifen.antara.fiscal.nota.nfe.ParametroNFe;
import com.belrifen.antara.fiscal.nota.nfe.RetEnvEventoInterface;
import com.belrifen.antara.fiscal.nota.nfe.dto.RetEnvEventoProcessorDTO;
import com.belrifen.antara.fiscal.nota.nfe.exception.InfEventoSemChaveNFeException;
import com.belrifen.antara.fiscal.nota.nfe.schedule.job.CancelamentoNFeProcessor;
import com.belrifen.antara.fiscal.nota.nfe.schedule.job.NFProcessor;
import com.belrifen.antara.fiscal.nota.nfe.util.NFeFileUtils;
import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.retEvento.AbstractNFeRetEvento;
import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.retEvento.NFeInfEventoInterface;
import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.retEvento.NFeRetEnvEventoInterface;
import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.retEvento.NFeRetEventoInterface;
import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.retEvento.RetEvtEventoXStream;
import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.retEvento.RetInfEventoXStream;
import com.belrifen.antara.fiscal.nota.nfe.xstream.service.XmlToBeanService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.io.File;
import java.util.Iterator;

import javax.annotation.Resource;

@AntaraService
public class RetEnvEventoProcessorService implements NFeRetEnvEventoProcessorInterface{

    /**
     * Parses the batch return XML file into its bean form.
     */
    @Resource
    protected XmlToBeanService xmlToBeanTranformService;

    /**
     * Finds events by batch id and loads CC-e records by NFe key.
     */
    @Resource(name = "eventoNotaFiscalDAOImp")
    protected EventoNotaFiscalDAO eventoNotaFiscalDAO;

    @Resource
    protected NotaFiscalBO notaFiscalBO;

    @Resource
    protected NfProcessorService nfProcessorService;

    /**
     * Per-event processor, the bean named retEventoProcessorService, which handles a single
     * retEvento and saves CC-e records.
     */
    @Resource(name = "retEventoProcessorService")
    protected NFeRetEventoProcessorInterface nFeRetEventoProcessor;

    @Resource
    protected CancelamentoNFeProcessor cancelamentoNFeProcessor;

    /**
     * Lê o arquivo de retorno do evento, identifica e processa.
     * @param parametroNfe
     * @param file
     * @throws Exception
     */
    @Override
    public void processRetEnvEvento(ParametroNFe parametroNfe, File file) throws Exception {

        // Parsing comes first and nothing here catches its failure, so a bad file stops processing
        // before any lookup.
        NFeRetEnvEventoInterface retEnvEvento = this.loadRetEnvEventoXStream(file);
        String retEnvEventoStatus = retEnvEvento.getcStat();
        // Only a batch status equal to 128 (S128_LOTE_DE_EVENTO_PROCESSADO), compared
        // case-insensitively as text, reaches per-event processing; any other status is treated as
        // a whole-batch rejection.
        if(retEnvEventoStatus.equalsIgnoreCase(TipoNfeStatus.S128_LOTE_DE_EVENTO_PROCESSADO.getCdStatus().toString())){

            // A processed batch with no retEvento list is skipped silently: there is no lookup and
            // no file handling.
            if (retEnvEvento.getRetEventoList() != null) {
                Iterator iterator = retEnvEvento.getRetEventoList().iterator();
                // This is an if, not a loop, so only the first retEvento in the list is processed
                // and any later ones are ignored.
                if(iterator.hasNext()) {
                    NFeRetEventoInterface retEvento = (NFeRetEventoInterface) iterator.next();

                    // The event record is found by the batch id of the return, not by the NFe key,
                    // so that id must match a stored EventoNotaFiscal.
                    EventoNotaFiscal eventoNotaFiscal = eventoNotaFiscalDAO.queryByEventoNotaFiscalByIdLote(retEnvEvento.getIdLote());
                    if(eventoNotaFiscal == null){
                        throw new RuntimeException("EVENTO_NOTA_FISCAL_NAO_ENCONTRADA");
                    }

                    try {
                        this.nFeRetEventoProcessor.processRetEvento(
                                new RetEnvEventoProcessorDTO(parametroNfe, eventoNotaFiscal, file, retEvento));
                    } catch (InfEventoSemChaveNFeException infEventoSemChaveNFeException) {
                        // The per-event processor throws InfEventoSemChaveNFeException when a
                        // rejected CC-e event carries no chNFe; the batch is then rejected using
                        // the batch-level id and xMotivo instead.
                        this.rejeitaEnvEvento(parametroNfe, file, retEnvEvento);
                    }
                }
            }

        }else{
            this.rejeitaEnvEvento(parametroNfe, file, retEnvEvento);
        }
        
    }

    /**
     * Lê o arquivo de retorno do evento
     * @param file
     * @return
     * @throws Exception
     */
    @Override
    public NFeRetEnvEventoInterface loadRetEnvEventoXStream(File file) throws  Exception{
        RetEvtEventoXStream retEnvEvento = this.xmlToBeanTranformService.loadRetEnvEventoXStream(file);
        return retEnvEvento;
    }

    /**
     * Efetua o processamento do retorno do cancelamento
     * @param parametroNfe
     * @param retEnvEvento
     * @param file
     * @throws Exception
     */
    @Override
    @AntaraTransactional
    public void toProcessRetEventoCancelamento(ParametroNFe parametroNfe,  RetEnvEventoInterface retEnvEvento, File file)throws Exception {

        NFeReader nFeReader = new NFeReader(parametroNfe);
        if(retEnvEvento != null){
            // The key is resolved in order: the key on the batch return, then the first event's
            // infEvento key, then the file name.
            String chNFe = null;
            if(retEnvEvento.getChaveNfe() != null){
                chNFe = retEnvEvento.getChaveNfe();
            }else if(((AbstractNFeRetEvento) retEnvEvento.getRetEventoList().get(0)).getInfEvento().getChNFe() != null){
                chNFe = ((AbstractNFeRetEvento) retEnvEvento.getRetEventoList().get(0)).getInfEvento().getChNFe();
            }else{
                // The last resort strips the cancellation-return prefix, '.xml' and every
                // remaining dot from the file name; e.g. the prefix followed by '4312.345.xml'
                // gives '4312345'.
                chNFe = file.getName()
                            .replace(TipoNfeEnvio.NFE_EVT_CANC_RET.getFilePrefix(), "")
                            .replace(".xml", "")
                            .replace(".", "");
            }

            NotaFiscal notaFiscal = this.notaFiscalBO.getNotaFiscalSemInitialize(chNFe);
            if(notaFiscal == null){
                throw new RuntimeException("NOTA_FISCAL_NAO_ENCONTRADA");
            }
            NFProcessor processor = this.nfProcessorService.create(notaFiscal);

            // Cancellation always uses the first event's infEvento, even when the key came from
            // the batch or from the file name.
            NFeInfEventoInterface infEvento = ((AbstractNFeRetEvento) retEnvEvento.getRetEventoList().get(0)).getInfEvento();
            this.cancelamentoNFeProcessor.processCancelamento(processor, notaFiscal, nFeReader, infEvento);

        }

    }

    /**
     * Records a whole-batch rejection on the stored event; a null return does nothing.
     */
    private void rejeitaEnvEvento(ParametroNFe parametroNFe, File file, NFeRetEnvEventoInterface retEnvEvento) throws Exception {

        if(retEnvEvento != null){

            Long idLote = null;

            // A positive batch id in the return is used directly; a null, zero or negative id
            // falls back to the file name.
            if(retEnvEvento.getIdLote() != null && retEnvEvento.getIdLote().longValue() > 0){
                idLote = retEnvEvento.getIdLote();
            }else{
                // Removes the event-return prefix, a block of four digits followed by four
                // two-digit groups, each ending in '_', and '.xml'. replaceAll treats each of
                // these as a regular expression.
                String originalFileName = file.getName()
                        .replaceAll(TipoNfeEnvio.NFE_EVT_RET.getFilePrefix(), "")
                        .replaceAll("[0-9]{4}_[0-9]{2}_[0-9]{2}_[0-9]{2}_[0-9]{2}_", "")
                        .replaceAll(".xml","");

                // A single leading '1' is dropped before parsing; e.g. '1000123' becomes '000123',
                // giving idLote 123. A remainder that isn't numeric makes Long.valueOf throw
                // NumberFormatException.
                if(originalFileName.startsWith("1")){
                    originalFileName = originalFileName.substring(1, originalFileName.length());
                }

                idLote = Long.valueOf(originalFileName);
            }

            EventoNotaFiscal eventoNotaFiscal = eventoNotaFiscalDAO.queryByEventoNotaFiscalByIdLote(idLote);
            if(eventoNotaFiscal == null){
                throw new RuntimeException("EVENTO_NOTA_FISCAL_NAO_ENCONTRADA");
            }

            // The event type code stored on the event, not anything in the return, selects the
            // rejection handling.
            TipoNfeEvento tipoNFeEvento = TipoNfeEvento.valueOf(Integer.valueOf(eventoNotaFiscal.getCdTpEvento()));
            NotaFiscal notaFiscal = eventoNotaFiscal.getNotaFiscal();
            switch (tipoNFeEvento){
                case CANCELAMENTO:
                    // A rejected cancellation keeps the batch xMotivo as the rejection text,
                    // leaves the invoice APROVADA and saves it.
                    notaFiscal.setTxJustificativaRejeicao("Cancelamento Rejeitado: " + retEnvEvento.getxMotivo());
                    notaFiscal.setSituacaoNFe(SituacaoNFe.APROVADA);
                    this.notaFiscalBO.save(notaFiscal);
                    break;
                case CARTA_CORRECAO:

                    try {
                        // The rejected CC-e is built from the batch-level return and saved by the
                        // per-event processor, which also moves the file. On failure,
                        // moveFileError handles the file using the CC-e return folder and the
                        // exception is rethrown.
                        CartaCorrecaoNfe bean = this.rejeitaRetEnvEventoCartaCorrecaoNFe(retEnvEvento, notaFiscal.getChaveNFe());
                        this.nFeRetEventoProcessor.saveEventoCartaCorrecao(parametroNFe, file, bean);
                    }catch (Exception e){
                        e.printStackTrace();
                        NFeFileUtils.moveFileError(file, parametroNFe.getCaminhoPastaRetornoCCe());
                        throw e;
                    }
                    break;
                default:
                    // Event types other than cancellation and CC-e fail with a RuntimeException.
                    throw new RuntimeException(String.format("TIPO_EVENTO_NOTA_FISCAL_NAO_IMPLEMENTADO_X" + tipoNFeEvento));
            }

        }
    }

    /**
     * Builds the rejected CC-e from the batch return. The batch xMotivo is copied into a blank
     * infEvento because the batch-level return has no per-item infEvento to use. The final
     * description joins xEvento with the xMotivo of the first inner event, or with the batch
     * xMotivo when the retEvento list is missing or empty.
     */
    @Override
    public CartaCorrecaoNfe rejeitaRetEnvEventoCartaCorrecaoNFe( NFeRetEnvEventoInterface retEnvEvento, String chaveNfe) throws Exception {
        CartaCorrecaoNfe cartaCorrecaoNfe = this.eventoNotaFiscalDAO.carregaCartaCorrecaoNfePelaChave(chaveNfe);
        RetInfEventoXStream infEvento = new RetInfEventoXStream();
        infEvento.setxMotivo(retEnvEvento.getxMotivo());//Copiando o motivo principal para o interno
        // The shared rejection step appends a return record built from this blank infEvento, sets
        // the description to the batch xMotivo and sets situation '3'; the next statement then
        // replaces that description.
        this.nFeRetEventoProcessor.rejeitaRetEventoCartaCorrecaoNFe(cartaCorrecaoNfe, infEvento);
        cartaCorrecaoNfe.setTxDescricaoResposta(infEvento.getXEvento() + " - " + (CollectionsUtil.isEmpty(retEnvEvento.getRetEventoList())
                ? retEnvEvento.getxMotivo()
                : ((AbstractNFeRetEvento) retEnvEvento.getRetEventoList().get(0)).getInfEvento().getXMotivo()));
        return cartaCorrecaoNfe;
    }

    @Override
    public CartaCorrecaoNfe completeCCe(ParametroNFe parametroNfe, NFeRetEventoInterface retEvento) throws Exception {
        // Delegates to the per-event processor, so both services complete a CC-e the same way.
        return this.nFeRetEventoProcessor.completeCCe(parametroNfe, retEvento);
    }
}
