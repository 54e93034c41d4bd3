/*
 * Runs the cutting-yield classification of skins for a production order. It finds or creates the
 * classification for a model, order and company, records each confirmed skin, cancels the last
 * skin, and moves a pending measured skin to the end of the queue. Most entry points follow the
 * same path: persist through DaoManager, call initialize to load the associations the caller
 * needs, have the DAO recompute the grading totals, and wrap the entity in a DTO with the next
 * measured skin the DAO suggests. The two injected fields are the only shared state. The DAO owns
 * the totals, the next-skin query, the label data and the cancellation.
 */
package com.belrifen.antara.classificacao.service;

import com.belrifen.antara.classificacao.domain.ClassificacaoAproveitamentoCorte;
import com.belrifen.antara.classificacao.domain.ClassificacaoAproveitamentoCorteDTO;
import com.belrifen.antara.classificacao.domain.ClassificacaoAproveitamentoCortePele;
import com.belrifen.antara.classificacao.domain.ClassificacaoAproveitamentoCortePeleMedida;
import com.belrifen.antara.classificacao.domain.EtiquetaClassificacaoAproveitamentoCortePelePrint;
import com.belrifen.antara.classificacao.domain.GradingZebraCode;
import com.belrifen.antara.classificacao.domain.ModeloAproveitamentoCorte;
import com.belrifen.antara.classificacao.domain.ModeloAproveitamentoCorteItem;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.integration.IntegrationPoint;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class ClassificacaoAproveitamentoCorteService {

    /**
     * Generic persistence helper used here for load, save, query by example, flush, session
     * clearing and lazy initialization.
     */
    @Resource
    DaoManager dao;

    /**
     * Grading-specific DAO, reached for totals, the next measured skin, label defaults and
     * cancelling a measured skin.
     */
    @Resource
    ClassificacaoAproveitamentoCorteDAO classificacaoAproveitamentoCorteDAO;

    /**
     * Reloads the model by its id instead of using the instance on the classification, so the
     * check runs against the stored list of companies.
     */
    private void validateEmpresaModelo(ClassificacaoAproveitamentoCorte classificacao)
    {
        // Carrega o modelo para verificar se a empresa da classificação é permitida nele
        ModeloAproveitamentoCorte modelo = this.dao.load(ModeloAproveitamentoCorte.class, classificacao.getModelo().getIdModeloAproveitamentoCorte());
        // Membership relies on the equality of the company objects; when the company is not
        // listed, the exception below stops the caller before any lookup or save.
        if (modelo.getEmpresas().contains(classificacao.getEmpresa())) return;

        throw new BusinessRuleException(DefaultMessages.get("ESTE_MODELO_DE_CORTE_NAO_EH_PERITIDO_PARA_ESTA_EMPRESA"));
    }
    
    /**
     * Carrega caso encontre a classificação
     * 
     * Caso não encontre, cria uma nova com o exemplo passado
     * @param classificacao
     * @return ClassificacaoAproveitamentoCorte
     */
    @AntaraTransactional
    public ClassificacaoAproveitamentoCorte  loadOrCreate(ClassificacaoAproveitamentoCorte classificacao){

        // Validation runs before the lookup, so even an existing classification is refused for a
        // company the model does not allow.
        this.validateEmpresaModelo(classificacao);

         // Only model, production order and company are copied into the probe, so the other values
         // of the incoming classification, such as its date, take no part in the lookup.
         ClassificacaoAproveitamentoCorte  newExample = new ClassificacaoAproveitamentoCorte();
         newExample.setModelo(classificacao.getModelo());
         newExample.setOrdemProducao(classificacao.getOrdemProducao());
         newExample.setEmpresa(classificacao.getEmpresa());

         List<ClassificacaoAproveitamentoCorte > found = dao.queryByExample(ClassificacaoAproveitamentoCorte.class, newExample);

         // With no match, the incoming object itself is persisted, and it gets today's date when
         // the caller sent none.
         if(found.isEmpty())
         {
             if (null == classificacao.getDtClassificacao() ) {
                 classificacao.setDtClassificacao(new LocalDate());
             }
             this.classificacaoAproveitamentoCorteDAO.save(classificacao);
             // Flushing and then clearing the session writes the insert and drops the cached
             // instance, so the load below reads a fresh copy by the generated id instead of
             // returning the object passed in.
             dao.flush();
             dao.clearSession();

             ClassificacaoAproveitamentoCorte  recemSalvo = dao.load(ClassificacaoAproveitamentoCorte.class, classificacao.getIdClassificacaoAproveitamento());

             this.initialize(recemSalvo);
             this.classificacaoAproveitamentoCorteDAO.calculaTotalzadoresGrading(recemSalvo);
             return recemSalvo;
         }
         else{
             // If several classifications match, only the first one returned is used.
             ClassificacaoAproveitamentoCorte  classificacaoAproveitamentoCorte = found.get(0);
             this.initialize(classificacaoAproveitamentoCorte);
             this.classificacaoAproveitamentoCorteDAO.calculaTotalzadoresGrading(classificacaoAproveitamentoCorte);
             return classificacaoAproveitamentoCorte;
         }
    }
    
    /**
     * Persists and confirms the skin first, then builds the response from the saved entity, so the
     * label data and the next-skin suggestion are read after the flush in
     * saveConfirmClassificacaoPele.
     */
    @IntegrationPoint(value = "ClassificacaoCorte", methodAlias = "confirmaPele")
    public ClassificacaoAproveitamentoCorteDTO confirmaPeleAndPrintLabel(ClassificacaoAproveitamentoCorte example, Boolean printLabel){  
    	ClassificacaoAproveitamentoCorte saved = this.saveConfirmClassificacaoPele(example, printLabel);
    	return this.createNextPeleDTO(saved, printLabel);
    }

	@AntaraTransactional
    public ClassificacaoAproveitamentoCorte saveConfirmClassificacaoPele(ClassificacaoAproveitamentoCorte example, Boolean printLabel) {
		// The order matters: the save comes before initialize and the totals, so the new skin is
		// counted, and confirming the previous measured skin comes last, followed by one flush for
		// all of it.
		this.dao.save(example);
        this.initialize(example);
        /*
         * Calcula os totalizadores
         */
        this.classificacaoAproveitamentoCorteDAO.calculaTotalzadoresGrading(example);
       
        /*
         * Confirma a pelemedida 
         */
        this.confirmaPeleMedida(example);
        this.dao.flush();
		return example;
	}
	
	/**
	 * Combines the DAO's next measured-skin suggestion with the default label data for the last
	 * skin of the saved classification.
	 */
	public ClassificacaoAproveitamentoCorteDTO createNextPeleDTO(ClassificacaoAproveitamentoCorte saved, Boolean printLabel) {
        /*
         * Sugere a proxima pele
         */
        ClassificacaoAproveitamentoCortePeleMedida peleMedida = this.getProximaPeleMedida(saved);
        ClassificacaoAproveitamentoCorteDTO confirmacao = new ClassificacaoAproveitamentoCorteDTO(saved, peleMedida);
        
        EtiquetaClassificacaoAproveitamentoCortePelePrint label = this.classificacaoAproveitamentoCorteDAO.getDefaultDataForLabel(saved.getUltimaPele());
        confirmacao.setEtiquetaDataFromSaved(label);
        
        return confirmacao;
	}

    /**
     * The entity is reloaded by id so the grading reflects the database rather than the caller's
     * copy.
     */
    @AntaraTransactional
    public ClassificacaoAproveitamentoCorteDTO movePeleMedidaParaFinal(ClassificacaoAproveitamentoCorte example, ClassificacaoAproveitamentoCortePele pele){
        /*
         * reload com a grading atualizada
         */
        example = this.dao.load(ClassificacaoAproveitamentoCorte.class, example.getIdClassificacaoAproveitamento());
        this.initialize(example);

        /*
         * Desvincula a pele medida da pele e move ela para o final da lista
         */
        if(pele.getClassificacaoAproveitamentoCortePeleMedida() != null){

            ClassificacaoAproveitamentoCortePeleMedida peleMedidaAtual = pele.getClassificacaoAproveitamentoCortePeleMedida();
            // Unlinking returns the measured skin to the pending ones, and it is saved before the
            // pending list is queried.
            peleMedidaAtual.setClassificacaoAproveitamentoCortePele(null);
            this.dao.save(peleMedidaAtual);

            List<ClassificacaoAproveitamentoCortePeleMedida> pelesMedidas = this.classificacaoAproveitamentoCorteDAO.getProximasPelesMedidas(example);
            // Removing and then adding moves the element to the tail; if the DAO list did not
            // contain it, add still appends it.
            pelesMedidas.remove(peleMedidaAtual);
            pelesMedidas.add(peleMedidaAtual);
            // Sequence numbers are redistributed to match the new list order.
            this.reordenaPelesConformeLista(pelesMedidas);
        }
        this.dao.flush();

        /*
         * Sugere a proxima pele
         */
        ClassificacaoAproveitamentoCortePeleMedida peleMedida = this.getProximaPeleMedida(example);
        ClassificacaoAproveitamentoCorteDTO confirmacao = new ClassificacaoAproveitamentoCorteDTO(example, peleMedida);

        return confirmacao;
    }

    /**
     * Keeps the same set of sequence numbers and only changes who holds them. Example: [A sq 2, B
     * sq 3, C sq 4] with A moved last becomes [B, C, A], the sorted queue 2, 3, 4 is handed out in
     * list order, giving B=2, C=3, A=4.
     */
    private void reordenaPelesConformeLista(List<ClassificacaoAproveitamentoCortePeleMedida> peles) {
        Queue<Integer> sequenciasDisponiveis = peles
                .stream()
                .map(ClassificacaoAproveitamentoCortePeleMedida::getSqPele)
                .sorted()
                .collect(Collectors.toCollection(LinkedList::new));

        peles.forEach(pele -> pele.setSqPele(sequenciasDisponiveis.poll()));
        peles.forEach(this.dao::save);
    }
    
    @IntegrationPoint(value = "ClassificacaoCorte", methodAlias = "cancelaUltimaPele")
    public ClassificacaoAproveitamentoCorteDTO cancelaUltimaPele(ClassificacaoAproveitamentoCorte example){

        /*
         * Carrega a classificação
         */
        ClassificacaoAproveitamentoCorte  found = this.dao.load(ClassificacaoAproveitamentoCorte.class, example.getIdClassificacaoAproveitamento());

        //---> Recupera a ultima pele
        ClassificacaoAproveitamentoCortePele ultimaPele = found.getUltimaPele();

        /*
         * Caso seja uma pele de retrabalho, deve retornar um erro
         */
        if(SimNao.SIM.equals(ultimaPele.getRework())){
            // A rework skin cannot be undone here; the exception leaves the classification
            // untouched.
            throw new BusinessRuleException(DefaultMessages.get("NAO_PODE_CANCALAR_UMA_PELE_DE_REWORK"));
        }

        /*
         * Cancela a pele medida da ultima pele
         */
        this.cancelaPeleMedida(ultimaPele);

        /*
         * Remove a ultima pele
         */
        found.getClassificacoesPeles().remove(ultimaPele);
        // Save and flush write the removal before the totals are recomputed below.
        this.dao.save(found);
        this.dao.flush();

        /*
         * Inicializa e recalcula os totalizadores da grading
         */
        this.initialize(found);
        this.classificacaoAproveitamentoCorteDAO.calculaTotalzadoresGrading(found);

        // The response suggests the next measured skin again, so it can include the one just
        // cancelled.
        ClassificacaoAproveitamentoCorteDTO result = new ClassificacaoAproveitamentoCorteDTO(found, this.getProximaPeleMedida(found));


        return result;
    }

    private void cancelaPeleMedida(ClassificacaoAproveitamentoCortePele ultimaPele) {
        this.classificacaoAproveitamentoCorteDAO.cancelaClassificacaoAproveitamentoCortePeleMedida(ultimaPele);
    }

    /**
     * Faz a inicialização das coleções do objeto que serão uteis em outro contexto de transação
     */
    private void initialize(ClassificacaoAproveitamentoCorte classificacao){
        this.dao.initialize(classificacao.getEmpresa());
        this.dao.initialize(classificacao.getClassificador());

        this.dao.initialize(classificacao.getOrdemProducao());

        if(null !=  classificacao.getOrdemProducao()){
            // The formatted string is built here while the session is open, because
            // toFormatedString reads associations of the order.
            this.dao.initialize(classificacao.getOrdemProducao().toFormatedString());

            if(null !=  classificacao.getOrdemProducao().getArtigo() ){
                this.dao.initialize(classificacao.getOrdemProducao().getArtigo());
                this.dao.initialize(classificacao.getOrdemProducao().getArtigo().toFormattedString());
            }


            if(null !=  classificacao.getOrdemProducao().getCor() ){
                this.dao.initialize(classificacao.getOrdemProducao().getCor());
                this.dao.initialize(classificacao.getOrdemProducao().getCor().toFormattedString());
            }

            if(null !=  classificacao.getOrdemProducao().getEspessuraFinal() ){
                this.dao.initialize(classificacao.getOrdemProducao().getEspessuraFinal());
                this.dao.initialize(classificacao.getOrdemProducao().getEspessuraFinal().toFormattedString());
            }

            this.dao.initialize(classificacao.getOrdemProducao().getCliente());
            this.dao.initialize(classificacao.getOrdemProducao().getCliente().toFormattedString());
        }

        this.dao.initialize(classificacao.getModelo());
        if(null != classificacao.getModelo()){
            this.dao.initialize(classificacao.getModelo().getUnidadeMedidaModelo());
        }

        // Item classifications are loaded together with their formatted text for the same reason.
        List<ModeloAproveitamentoCorteItem> itensModelo = classificacao.getModelo().getItensModelo();
        for (ModeloAproveitamentoCorteItem moi : itensModelo) {
            this.dao.initialize(moi.getClassificacao());
            this.dao.initialize(moi.getClassificacao().toFormattedString());
        }

        this.dao.initialize(classificacao.getClassificacoesPeles());
        List<ClassificacaoAproveitamentoCortePele> classificacoesPeles = classificacao.getClassificacoesPeles();
        for (ClassificacaoAproveitamentoCortePele item : classificacoesPeles) {
            // Skins without grading are skipped when loading the grading classification.
            this.dao.initialize(item.getGrading());
            if(null != item.getGrading()){
                this.dao.initialize(item.getGrading().getClassificacao());
            }
        }
    }

    /**
     * Chamado ao salvar uma pele, verifica se a pela anterior tem uma pele medida, confirma ela, e retorna a proxima
     */
    private ClassificacaoAproveitamentoCortePeleMedida confirmaPeleMedida(ClassificacaoAproveitamentoCorte  example){
        /*
         * Pega a ultima pele
         */
        ClassificacaoAproveitamentoCortePele ultimaPele = example.getUltimaPele();

        /*
         * verifica se a pele anterior tinha uma pele medida
         */
        if(ultimaPele != null && ultimaPele.getClassificacaoAproveitamentoCortePeleMedida() != null){
            /*
             * Confirma a pele medida da pele anterior
             */
            this.dao.save(ultimaPele.getClassificacaoAproveitamentoCortePeleMedida());
            // The flush comes before the next-skin query so that query sees the confirmation.
            this.dao.flush();
        }

        /*
         * Pega a proxima pele
         */
        return this.classificacaoAproveitamentoCorteDAO.getProximaPeleMedida(example);
    }

    /**
     * Plain delegation, exposed so the standalone service and the DTO builders share one source
     * for the suggestion.
     */
    public ClassificacaoAproveitamentoCortePeleMedida getProximaPeleMedida(ClassificacaoAproveitamentoCorte  example){
        return this.classificacaoAproveitamentoCorteDAO.getProximaPeleMedida(example);
    }
    
    public void savePeleMedida(ClassificacaoAproveitamentoCortePeleMedida bean){
        this.dao.save(bean);
    }
    
    public void save(ClassificacaoAproveitamentoCorte bean){
        this.dao.save(bean);
    }

    @IntegrationPoint(value = "ClassificacaoAproveitamentoCorteService", methodAlias = "getZebraCode")
    public  GradingZebraCode getZebraCode(Integer cdEmpresa) {
        GradingZebraCode label = new GradingZebraCode();
        label.setZebraCode("TODO -> Create a server customization to intercept this method, and retrive there the custom layout for this client");
        return label;
    }
}
