/*
 * Persists NF-e events for a fiscal note and builds the generator that renders a cancellation XML.
 * It also reads stored event PDFs and XMLs back from disk. Events come from
 * EventoNotaFiscalFactory and are saved through the DAO before any XML is produced. The
 * cancellation format is chosen from the NF-e parameters, and the XML is written through
 * NfeBuilderService only for two authenticator types. File names are built from the event type,
 * access key and sequence number, inside folders configured in the parameters.
 */
package com.belrifen.antara.fiscal.nota.nfe.service;

import com.belrifen.antara.enums.AutenticadorNfe;
import com.belrifen.antara.enums.nfe.TipoNfeEnvioCancelamento;
import com.belrifen.antara.enums.nfe.TipoNfeEvento;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.fiscal.nota.EventoNotaFiscal;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.dao.EventoNotaFiscalDAO;
import com.belrifen.antara.fiscal.nota.nfe.CanceladorNotaFiscalEletronica;
import com.belrifen.antara.fiscal.nota.nfe.CartaCorrecaoNfe;
import com.belrifen.antara.fiscal.nota.nfe.CartaCorrecaoNfeBuilder;
import com.belrifen.antara.fiscal.nota.nfe.CartaCorrecaoNfeXml;
import com.belrifen.antara.fiscal.nota.nfe.CartaCorrecaoRetornoRepView;
import com.belrifen.antara.fiscal.nota.nfe.EventoCancelamentoNfe;
import com.belrifen.antara.fiscal.nota.nfe.ParametroNFe;
import com.belrifen.antara.fiscal.nota.nfe.factory.EventoNotaFiscalFactory;
import com.belrifen.antara.fiscal.nota.nfe.xstream.XmlTranslatableGenerator;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.io.FileUtils;
import org.springframework.transaction.annotation.Propagation;

@AntaraService
public class EventoNotaFiscalNfeService {

    @Resource
    protected NfeBuilderService nfeBuilderService;

    /**
     * This field is bound to the bean named eventoNotaFiscalDAOImp rather than resolved by type.
     */
    @Resource(name = "eventoNotaFiscalDAOImp")
    protected EventoNotaFiscalDAO eventoNotaFiscalDAO;

    public EventoNotaFiscal createEvento(TipoNfeEvento tipoNfeEvento, int idLote,
                                         NotaFiscal notaFiscal, String orgaoRecepcao) {
        // The factory-built event is passed to save before it is returned, so callers always
        // receive an event the DAO has already handled.
        final EventoNotaFiscal evento = createEventoNotaFiscal(tipoNfeEvento, idLote, notaFiscal,
                orgaoRecepcao);

        eventoNotaFiscalDAO.save(evento);
        return evento;
    }

    private EventoNotaFiscal createEventoNotaFiscal(TipoNfeEvento tipoNfeEvento, int idLote,
                                                    NotaFiscal notaFiscal, String orgaoRecepcao) {
        return EventoNotaFiscalFactory.create(tipoNfeEvento, idLote, notaFiscal, orgaoRecepcao);
    }

    /**
     * Joins the caller's transaction or starts one, so both saves belong to a single unit. An
     * IOException from writing the XML propagates before either save happens.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void salvaEnviaCartaCorrecao(CartaCorrecaoNfe cartaCorrecaoNfe, ParametroNFe parametroNFe)
            throws IOException {
        CartaCorrecaoNfeXml cartaXml = new CartaCorrecaoNfeXml(cartaCorrecaoNfe, parametroNFe);
        CartaCorrecaoNfeBuilder cartaBuilder = new CartaCorrecaoNfeBuilder(parametroNFe);
        cartaBuilder.gravarXml(cartaCorrecaoNfe, cartaXml);

        cartaCorrecaoNfe.setDmSituacao("1");
        
        eventoNotaFiscalDAO.save(cartaCorrecaoNfe);
        
        // The letter's id becomes the event's lot number, and the organ code comes from the first
        // entry of its send list. An empty list makes get(0) throw IndexOutOfBoundsException, and
        // a null organ code makes toString throw NullPointerException.
        EventoNotaFiscal evento = EventoNotaFiscalFactory.create(
                TipoNfeEvento.CARTA_CORRECAO, cartaCorrecaoNfe.getIdCartaCorrecao(),
                cartaCorrecaoNfe.getNotaFiscal(),
                cartaCorrecaoNfe.getListEventoEnvio().get(0).getCdOrgao().toString());

        eventoNotaFiscalDAO.save(evento);
    }

    public XmlTranslatableGenerator createEventoCancelamento(NotaFiscal notaFiscal,
            String orgaoRecepcao, ParametroNFe parametroNFe) throws IOException {

        // The note number serves as the lot number. The event is saved before the generator is
        // built, because the generator receives it.
        EventoNotaFiscal eventosNotaFiscal =
                createEvento(TipoNfeEvento.CANCELAMENTO, Integer.valueOf(notaFiscal.getNrNotaFiscal()), notaFiscal, orgaoRecepcao);

        XmlTranslatableGenerator xmlGeneratorCancelamento = createXmlGeneratorCancelamento(parametroNFe, notaFiscal, eventosNotaFiscal);

        // Only these two authenticators write the cancellation XML, through identical calls, and
        // both cannot match at once. For any other authenticator the generator is returned and
        // nothing is written.
        if (AutenticadorNfe.ESALES.equals(parametroNFe.getAutenticador())) {
            nfeBuilderService.salvarXMLCancelamento(parametroNFe, xmlGeneratorCancelamento,
                    notaFiscal, eventosNotaFiscal);
        }
        
        if (AutenticadorNfe.BELRIFEN.equals(parametroNFe.getAutenticador())) {
            nfeBuilderService.salvarXMLCancelamento(parametroNFe, xmlGeneratorCancelamento,
                    notaFiscal, eventosNotaFiscal);
        }

        return xmlGeneratorCancelamento;
    }

    public List<CartaCorrecaoRetornoRepView> montaReport(NotaFiscal notaFiscal) {
        return eventoNotaFiscalDAO.buscaRetornosCartaCorrecao(notaFiscal.getIdNotaFiscal());
    }

    public XmlTranslatableGenerator createXmlGeneratorCancelamento(ParametroNFe parametroNFe,
            NotaFiscal notaFiscal, EventoNotaFiscal eventoNotaFiscal) {
        XmlTranslatableGenerator xmlGeneratorCancelamento = null;
        // The configured sending mode is compared case-insensitively with EVENTO's value, and a
        // null mode throws NullPointerException. Any other value falls to the note-based
        // canceller, which uses only the note.
        if (TipoNfeEnvioCancelamento.EVENTO.getValue()
                .equalsIgnoreCase(parametroNFe.getDmTipoEnvioCancelamento().getValue())) {
            xmlGeneratorCancelamento = buildXmlGeneratorEventoCancelamento(parametroNFe, notaFiscal,
                    eventoNotaFiscal);
        } else {
            xmlGeneratorCancelamento = builXmlGeneratorCancelamento(notaFiscal);
        }

        return xmlGeneratorCancelamento;
    }

    public XmlTranslatableGenerator buildXmlGeneratorEventoCancelamento(ParametroNFe parametroNFe,
            NotaFiscal notaFiscal, EventoNotaFiscal eventoNotaFiscal) {
        XmlTranslatableGenerator xmlTranslatableGenerator =
                new EventoCancelamentoNfe(notaFiscal, eventoNotaFiscal, parametroNFe);
        return xmlTranslatableGenerator;
    }

    public XmlTranslatableGenerator builXmlGeneratorCancelamento(NotaFiscal notaFiscal) {
        CanceladorNotaFiscalEletronica canceladorNotaFiscalEletronica =
                new CanceladorNotaFiscalEletronica(notaFiscal);
        return canceladorNotaFiscalEletronica;

    }

    public byte[] getEventoPDFBytes(TipoNfeEvento tipoNfeEvento, ParametroNFe parametroNFe,
            NotaFiscal notaFiscal, int nSeqEvento) {
        // Null parameters or a null note are rejected before the path is built. A null event type
        // still fails later, inside getPrefix.
        if ((parametroNFe == null) || (notaFiscal == null)) {
            throw new IllegalArgumentException();
        }

        return getEvento(tipoNfeEvento, parametroNFe.getCaminhoPastaDanfe(), notaFiscal, nSeqEvento,
                ".pdf", tipoNfeEvento.getPrefix());
    }

    public byte[] getEventoXMLBytes(TipoNfeEvento tipoNfeEvento, ParametroNFe parametroNFe,
            NotaFiscal notaFiscal, int nSeqEvento) {
        if ((parametroNFe == null) || (notaFiscal == null)) {
            throw new IllegalArgumentException();
        }

        // The prefix's first letter is capitalized and proc- is prepended, so abc becomes
        // proc-Abc. An empty prefix makes substring throw.
        String prefix = "proc-".concat(tipoNfeEvento.getPrefix().substring(0, 1).toUpperCase()
                .concat(tipoNfeEvento.getPrefix().substring(1)));

        return getEvento(tipoNfeEvento, parametroNFe.getCaminhoPastaNFeDistribuicao(), notaFiscal,
                nSeqEvento, ".xml", prefix);
    }

    private byte[] getEvento(TipoNfeEvento tipoNfeEvento, String caminhoArquivo,
            NotaFiscal notaFiscal, int nSeqEvento, String ext, String prefix) {
        if (notaFiscal.getChaveNFe() == null) {
            throw new IllegalArgumentException(
                    DefaultMessages.get("SEM_CHAVE_DE_ACESSO_NA_NOTA_FISCAL"));
        }

        if (caminhoArquivo == null) {
            throw new IllegalArgumentException(DefaultMessages.get("DEVE_SER_PREENCHIDO_CAMINHO"));
        }

        // The sequence gets a single leading zero rather than padding: 1 gives 01 and 12 gives
        // 012. The path is folder, separator, prefix, a hyphen, then type, key and sequence, plus
        // the extension, for example <folder>/proc-Abc-<type><key>01.xml.
        String fileName =
                String.format("%s%s%s", tipoNfeEvento.getTpEvento().toString(),
                        notaFiscal.getChaveNFe(), String.format("0%s", Integer.valueOf(nSeqEvento)));
        File file = new File(String.format("%s%s%s", caminhoArquivo, File.separator,
                String.format("%s-%s%s", prefix, fileName, ext)));

        return getFileBytes(file);
    }

    private byte[] getFileBytes(File file) {
        // A missing file raises a business exception that carries the absolute path that was
        // searched.
        if (file.exists()) {
            return readFile(file);
        }

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(DefaultMessages.get("ARQUIVO_INVALIDO"));
        stringBuilder.append(" : ");
        stringBuilder.append(file.getAbsolutePath());

        throw new BusinessRuleException(stringBuilder.toString());
    }

    protected byte[] readFile(File file) {
        // Any read failure is printed and returned as null, so both public byte getters can return
        // null even when the file exists.
        try {
            System.out.println(String.format("reading file: %s....", file.getPath()));

            return FileUtils.readFileToByteArray(file);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
