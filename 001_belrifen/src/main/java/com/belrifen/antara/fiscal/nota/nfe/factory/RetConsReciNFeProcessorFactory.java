/*
 * Picks the handler for a receipt consultation status; each handler takes the NFProcessor, reader,
 * note and return, and calls the one NFProcessor method that fits that outcome.
 */
package com.belrifen.antara.fiscal.nota.nfe.factory;

import com.belrifen.antara.enums.TipoStatusNFeEnum;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.nfe.NFeReader;
import com.belrifen.antara.fiscal.nota.nfe.XmlStructure.RetConsInterfaceNFe;
import com.belrifen.antara.fiscal.nota.nfe.schedule.job.LoteProcessadoRetConsReciNFeProcessor;
import com.belrifen.antara.fiscal.nota.nfe.schedule.job.LoteRecebidoComSucessoRetConsReciNFeProcessor;
import com.belrifen.antara.fiscal.nota.nfe.schedule.job.NFProcessor;
import com.belrifen.antara.fiscal.nota.nfe.schedule.job.RejeicaoEspecialDesconhecidaRetConsReciNFeProcessor;
import com.belrifen.antara.fiscal.nota.nfe.schedule.job.RejeicaoFalhaComunicaoSefazProcessor;
import com.belrifen.antara.fiscal.nota.nfe.schedule.job.RetConsReciNFeProcessorInterface;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class RetConsReciNFeProcessorFactory {

    /**
     * These four are filled by resource injection, so they stay null if the factory is built with
     * new, and make would then return null for their statuses.
     */
    @Resource protected LoteProcessadoRetConsReciNFeProcessor loteProcessadoRetConsReciNFeProcessor;
    @Resource protected LoteRecebidoComSucessoRetConsReciNFeProcessor loteRecebidoComSucessoRetConsReciNFeProcessor;
    @Resource protected RejeicaoEspecialDesconhecidaRetConsReciNFeProcessor rejeicaoEspecialDesconhecidaRetConsReciNFeProcessor;
    @Resource protected RejeicaoFalhaComunicaoSefazProcessor rejeicaoFalhaComunicaoSefazProcessor;

    /**
     * These three inner handlers are created with each factory instance and shared across every
     * call to make; they hold no state of their own.
     */
    protected ServicoParalisadoSemPrevisaoRetConsReciNFeProcessor servicoParalisadoSemPrevisaoRetConsReciNFeProcessor = new ServicoParalisadoSemPrevisaoRetConsReciNFeProcessor();
    protected UsoDenegadoRetConsReciNFeProcessor usoDenegadoRetConsReciNFeProcessor = new UsoDenegadoRetConsReciNFeProcessor();
    protected DefaultRejeicaoRetConsReciNFeProcessor defaultRejeicaoRetConsReciNFeProcessor = new DefaultRejeicaoRetConsReciNFeProcessor();

    /**
     * S100 and S104 share the processed-lot handler; a null status and any status not listed fall
     * to the default handler, so every call returns a handler unless an injected field is still
     * null.
     */
    public RetConsReciNFeProcessorInterface make(TipoStatusNFeEnum cStat) {
        if (cStat == null)
            return defaultRejeicaoRetConsReciNFeProcessor;

        switch (cStat) {
            case S100:
            case S104:
                return loteProcessadoRetConsReciNFeProcessor;
            case S103:
                return loteRecebidoComSucessoRetConsReciNFeProcessor;
            case S109:
                return servicoParalisadoSemPrevisaoRetConsReciNFeProcessor;
            case S110:
                return usoDenegadoRetConsReciNFeProcessor;
            case S5003:
                return rejeicaoFalhaComunicaoSefazProcessor;
            case S5001:
                return rejeicaoEspecialDesconhecidaRetConsReciNFeProcessor;
            default:
                return defaultRejeicaoRetConsReciNFeProcessor;
        }
    }

    /**
     * Default outcome: the note is passed to rejeitaNotaFiscal, so a new status added to the enum
     * but not to the switch is treated this way.
     */
    class DefaultRejeicaoRetConsReciNFeProcessor implements RetConsReciNFeProcessorInterface {

        @Override
        public void process(NFProcessor nfProcessor, NFeReader nFeReader, NotaFiscal notaFiscal, RetConsInterfaceNFe retConsReciNFe) throws Exception {
            nfProcessor.rejeitaNotaFiscal(notaFiscal, nFeReader, retConsReciNFe);
        }

    }

    /**
     * Handles S110 by passing the note to denegaNotaFiscal.
     */
    class UsoDenegadoRetConsReciNFeProcessor implements RetConsReciNFeProcessorInterface {

        @Override
        public void process(NFProcessor nfProcessor, NFeReader nFeReader, NotaFiscal notaFiscal, RetConsInterfaceNFe retConsReciNFe) throws Exception {
            nfProcessor.denegaNotaFiscal(notaFiscal, nFeReader, retConsReciNFe);
        }
    }

    /**
     * Handles S109 by passing the note to servicoParalizado.
     */
    class ServicoParalisadoSemPrevisaoRetConsReciNFeProcessor implements RetConsReciNFeProcessorInterface {

        @Override
        public void process(NFProcessor nfProcessor, NFeReader nFeReader, NotaFiscal notaFiscal, RetConsInterfaceNFe retConsReciNFe) throws Exception {
            nfProcessor.servicoParalizado(notaFiscal, nFeReader, retConsReciNFe);
        }
    }

}
