/*
 * Processes one returned NFe event (retEvento) according to the type of its stored
 * EventoNotaFiscal. A cancellation return resolves the invoice key, loads the NotaFiscal and hands
 * off to CancelamentoNFeProcessor. A CC-e return loads the CartaCorrecaoNfe by NFe key and
 * completes it when the event cStat is 128 or 135, or marks it rejected otherwise.
 * saveEventoCartaCorrecao then persists it and moves the return file to the CC-e return folder.
 * The CC-e bean's return list, response fields and situation are changed in place, so it must be
 * completed or rejected before it is saved.
 */
package com.belrifen.antara.fiscal.nota.nfe.service;

import com.belrifen.antara.enums.AutenticadorNfe;
import com.belrifen.antara.enums.nfe.TipoNfeEnvio;
import com.belrifen.antara.enums.nfe.TipoNfeEvento;
import com.belrifen.antara.fiscal.nota.EventoNotaFiscal;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.bo.NotaFiscalBO;
import com.belrifen.antara.fiscal.nota.dao.EventoNotaFiscalDAO;
import com.belrifen.antara.fiscal.nota.nfe.CartaCorrecaoNfe;
import com.belrifen.antara.fiscal.nota.nfe.CartaCorrecaoNfeEventoRetorno;
import com.belrifen.antara.fiscal.nota.nfe.NFeReader;
import com.belrifen.antara.fiscal.nota.nfe.ParametroNFe;
import com.belrifen.antara.fiscal.nota.nfe.dto.RetEnvEventoProcessorDTO;
import com.belrifen.antara.fiscal.nota.nfe.exception.InfEventoSemChaveNFeException;
import com.belrifen.antara.fiscal.nota.nfe.factory.CartaCorrecaoNfeEventoRetornoFactory;
import com.belrifen.antara.fiscal.nota.nfe.schedule.job.CancelamentoNFeProcessor;
import com.belrifen.antara.fiscal.nota.nfe.schedule.job.NFProcessor;
import com.belrifen.antara.fiscal.nota.nfe.util.NFeFileUtils;
import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.retEvento.NFeInfEventoInterface;
import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.retEvento.NFeRetEventoInterface;
import com.belrifen.business.annotation.AntaraService;

import java.io.File;

import javax.annotation.Resource;

@AntaraService
public class RetEventoProcessorService implements NFeRetEventoProcessorInterface {
    @Resource
    protected NotaFiscalBO notaFiscalBO;

    /**
     * Loads CC-e records by NFe key, looks up the customer's CNPJ/CPF by key and saves CC-e
     * records.
     */
    @Resource(name = "eventoNotaFiscalDAOImp")
    protected EventoNotaFiscalDAO eventoNotaFiscalDAO;

    @Resource
    protected NfProcessorService nfProcessorService;

    @Resource
    protected CancelamentoNFeProcessor cancelamentoNFeProcessor;

    @Override
    public void processRetEvento(RetEnvEventoProcessorDTO retEnvEventoProcessorDTO) throws Exception, InfEventoSemChaveNFeException {

        EventoNotaFiscal eventoNotaFiscal = retEnvEventoProcessorDTO.getEventoNotaFiscal();
        ParametroNFe parametroNfe = retEnvEventoProcessorDTO.getParametroNfe();
        NFeRetEventoInterface retEvento = retEnvEventoProcessorDTO.getRetEvento();
        File file = retEnvEventoProcessorDTO.getFile();

        // Dispatch uses the event type stored on EventoNotaFiscal, not any field of the returned
        // XML.
        TipoNfeEvento tipoNFeEvento = TipoNfeEvento.valueOf(Integer.valueOf(eventoNotaFiscal.getCdTpEvento()));

        switch (tipoNFeEvento) {
            case CANCELAMENTO:
                this.toProcessFileEventoCancelamento(parametroNfe, retEvento, file);
                break;
            case CARTA_CORRECAO:
                this.toProcessFileEventoCartaCorrecao(parametroNfe, retEvento, file);
                break;
            default:
                // Types other than cancellation and CC-e fail with a RuntimeException.
                throw new RuntimeException(String.format("TIPO_EVENTO_NOTA_FISCAL_NAO_IMPLEMENTADO_X" + tipoNFeEvento));
        }
    }


    @Override
    public void toProcessFileEventoCancelamento(ParametroNFe parametroNfe, NFeRetEventoInterface retEvento, File file) {
        NFeReader nFeReader = new NFeReader(parametroNfe);
        // Every exception in this method is printed to standard error and not rethrown, so a
        // failed cancellation does not stop processRetEvento or its caller.
        try {
            String chNFe = null;
            // A null retEvento does nothing.
            if(retEvento != null){
                NFeInfEventoInterface infEvento = retEvento.getInfEvento();
                //VERIFICANDO SE A CHAVE VEIO
                if(infEvento.getChNFe() != null){
                    chNFe = infEvento.getChNFe();
                }else{
                    // Without chNFe, the key comes from the file name with the cancellation-return
                    // prefix, '.xml' and all dots removed.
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
                // The infEvento passed here is the returned event's own, even when the key came
                // from the file name.
                this.cancelamentoNFeProcessor.processCancelamento(processor, notaFiscal, nFeReader, infEvento);
            }
        }catch (Exception e){
            System.err.println(e.toString());
            e.printStackTrace();
        }

    }

    @Override
    public void toProcessFileEventoCartaCorrecao(ParametroNFe parametroNfe, NFeRetEventoInterface retEvento, File file) throws Exception, InfEventoSemChaveNFeException {

        // On any failure, moveFileError handles the return file using the CC-e return folder and
        // the exception is rethrown. This includes InfEventoSemChaveNFeException, which the batch
        // processor turns into a batch rejection.
        try {
            CartaCorrecaoNfe bean = this.processCartaCorrecaoNFe(parametroNfe, retEvento);
            this.saveEventoCartaCorrecao(parametroNfe, file, bean);
        }catch (Exception e){
            e.printStackTrace();
            NFeFileUtils.moveFileError(file, this.getRetEventoCartaCorrecaoDir(parametroNfe));
            throw e;
        }
    }

    /**
     * PROCESSA O EVENTO DE CARTA DE CORREÇÃO
     *
     * @param parametroNfe
     * @param retEvento
     * @throws Exception
     */
    protected CartaCorrecaoNfe processCartaCorrecaoNFe(ParametroNFe parametroNfe, NFeRetEventoInterface retEvento) throws Exception, InfEventoSemChaveNFeException {

        CartaCorrecaoNfe bean = null;

        // cStat is compared as text: 128 or 135 completes the CC-e, and any other value marks it
        // rejected.
        if ("128".equals(retEvento.getInfEvento().getcStat().toString())
                || "135".equals(retEvento.getInfEvento().getcStat().toString())) {
            //PROCESSAMENTO NORMAL DE EVENTO AUTORIZADO

            bean = this.completeCCe(parametroNfe,retEvento);
        }else {
            // This path throws InfEventoSemChaveNFeException when the event has no chNFe.
            bean = this.rejeitaRetEventoCartaCorrecaoNFe(retEvento);
        }
        return bean;
    }

    @Override
    public CartaCorrecaoNfe returnCce(String chaveNfe){
        // completeCCe allows for this lookup returning null.
        CartaCorrecaoNfe cce = this.eventoNotaFiscalDAO.carregaCartaCorrecaoNfePelaChave(chaveNfe);
        return cce;
    }
    /**
     * metodo possui lógica para definição de preenchimento de alguns campos da carta de correção,
     * pois os retornos possuem conteúdos diferentes para sefaz e para SpedRSPW.
     *
     * @param parametroNfe
     * @param retEvento
     * @return
     * @throws Exception
     */
    @Override
    public CartaCorrecaoNfe completeCCe(ParametroNFe parametroNfe, NFeRetEventoInterface retEvento) throws Exception{
        NFeInfEventoInterface infEvento = retEvento.getInfEvento();

        String chaveNfe = infEvento.getChNFe();
        CartaCorrecaoNfe bean = this.returnCce(chaveNfe);

        // A return record, the recipient's CNPJ/CPF and an e-mail are added only when a CC-e
        // exists with situation '1'; otherwise the bean goes straight to the response fields
        // below.
        if(bean != null && "1".equals(bean.getDmSituacao())) {
            CartaCorrecaoNfeEventoRetorno retorno = CartaCorrecaoNfeEventoRetornoFactory.create(infEvento, bean);
            bean.getListEventoRetorno().add(retorno);

            // caso autenticador for sefaz, o CNPJ retornado já está no retorno, senão é buscado pela chave da nota
            if (AutenticadorNfe.SEFAZ.equals(parametroNfe.getAutenticador())) {
                retorno.setNrCpfCnpj(infEvento.getCNPJDest());
            } else {
                // For non-SEFAZ authenticators, the CNPJ/CPF is read from the invoice's customer
                // by key, and cOrgao, status and description are set here, but only inside the
                // situation '1' branch.
                retorno.setNrCpfCnpj(this.eventoNotaFiscalDAO.getDmCnpjCpfNotaCliente(infEvento.getChNFe()));
                //Os dados do orgão, status do retorno e descrição do retorno virão em campos diferentes do objeto para o retorno RSPW
                //É importante que todos são configurados em conjunto
                bean.setCdUf(infEvento.getcOrgao() != null ? infEvento.getcOrgao().intValue() : null);
                bean.setDmStatusResposta(infEvento.getcStat().toString());
                bean.setTxDescricaoResposta(infEvento.getXMotivo());
            }

            // The customer's e-mail, found by NFe key, is set for either authenticator.
            retorno.setTxEmail(this.notaFiscalBO.getTxEmailNotaCliente(infEvento.getChNFe()));

        }

        //Os dados do orgão, status do retorno e descrição do retorno virão em campos iguais para o retorno da SEFAZ.
        //É importante que todos são configurados em conjunto
        if (AutenticadorNfe.SEFAZ.equals(parametroNfe.getAutenticador())) {
            // For SEFAZ, these three fields are set whatever the situation check gave.
            bean.setCdUf(infEvento.getcOrgao() != null ? infEvento.getcOrgao().intValue() : null);
            bean.setDmStatusResposta(infEvento.getcStat().toString());
            bean.setTxDescricaoResposta(infEvento.getXMotivo());
        }

        // Situation '2' is set on every completed bean, whether or not the '1' branch ran; e.g. a
        // CC-e already at '2' is returned with no new return record.
        bean.setDmSituacao("2");

        return bean;
    }

    @Override
    public void saveEventoCartaCorrecao(ParametroNFe parametroNfe, File file, CartaCorrecaoNfe bean) throws Exception {

        try{
            // A non-null bean is saved and the return file is then moved to the CC-e return
            // folder; a null bean leaves the records untouched and the file is only renamed
            // through setNewName.
            if (bean != null) {
                this.eventoNotaFiscalDAO.save(bean);

                NFeFileUtils.moveFile(file, this.getRetEventoCartaCorrecaoDir(parametroNfe));
            }else{
                NFeFileUtils.setNewName(file);
            }
        }catch(Exception e){
            throw e;
        }
    }

    /**
     * FAZ O PROCESSAMENTO DE CARTA DE CORREÇÃO REJEITADO, O INSUCESSO DO CADASTRO SERÁ LOGADO NO MESSAGE DO OBJETO.
     *
     * @param retEvento
     * @return
     * @throws InfEventoSemChaveNFeException
     * @throws Exception
     */
    @Override
    public CartaCorrecaoNfe rejeitaRetEventoCartaCorrecaoNFe(NFeRetEventoInterface retEvento) throws InfEventoSemChaveNFeException, Exception {
        // A missing chNFe raises InfEventoSemChaveNFeException rather than a generic error, so
        // RetEnvEventoProcessorService can fall back to rejecting the whole batch.
        String chNFe = retEvento.getInfEvento().getChNFe();
        CartaCorrecaoNfe cartaCorrecaoNfe = null;
        if(chNFe != null){

            cartaCorrecaoNfe = this.eventoNotaFiscalDAO.carregaCartaCorrecaoNfePelaChave(chNFe);
            this.rejeitaRetEventoCartaCorrecaoNFe(cartaCorrecaoNfe, retEvento);

        }else{
            throw new InfEventoSemChaveNFeException("EVENTO_NOTA_FISCAL_NAO_ENCONTRADA");
        }

        return cartaCorrecaoNfe;
    }

    @Override
    public void rejeitaRetEventoCartaCorrecaoNFe(CartaCorrecaoNfe cartaCorrecaoNfe, NFeRetEventoInterface retEvento) throws Exception {

        // Unwraps the infEvento so the per-event and the batch rejection share one implementation.
        NFeInfEventoInterface infEvento = retEvento.getInfEvento();
        this.rejeitaRetEventoCartaCorrecaoNFe(cartaCorrecaoNfe, infEvento);
    }

    @Override
    public void rejeitaRetEventoCartaCorrecaoNFe(CartaCorrecaoNfe cartaCorrecaoNfe, NFeInfEventoInterface infEvento) throws Exception{

        // Each rejection appends a new return record, so repeated rejections add up in the list.
        // The description then takes the event's xMotivo and the situation becomes '3'.
        CartaCorrecaoNfeEventoRetorno retorno = CartaCorrecaoNfeEventoRetornoFactory.create(infEvento, cartaCorrecaoNfe);
        cartaCorrecaoNfe.getListEventoRetorno().add(retorno);

        cartaCorrecaoNfe.setTxDescricaoResposta(infEvento.getXMotivo());
        cartaCorrecaoNfe.setDmSituacao("3");

    }
    @Override
    public String getRetEventoCartaCorrecaoDir(ParametroNFe parametroNFe) {
        return parametroNFe.getCaminhoPastaRetornoCCe();
    }


}
