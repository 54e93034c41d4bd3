/*
 * Imports text files from a measuring machine's folder into measurement packages for production
 * orders. A caller runs moveToProcess to move matching files into the process subfolder, then
 * getFilesProcess and filesToList to parse each file into an OrdemProducaoView with one detail per
 * line, then importar. importar looks up the order, creates and saves one MedicaoPacote per class
 * code found in the file, and moves the file to bkp or error. setUsuarioAntara must be called
 * before importar, because its user name is stamped on every package and skin record.
 */
package com.belrifen.antara.classificacao.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.fichatecnica.bo.FichaTecnicaBO;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FichaTecnica;
import com.belrifen.antara.industrial.formulacao.bo.MedidoraBO;
import com.belrifen.antara.industrial.formulacao.domain.Medidora;
import com.belrifen.antara.industrial.medicao.bo.MedicaoPacoteBO;
import com.belrifen.antara.industrial.medicao.domain.MedicaoPacote;
import com.belrifen.antara.industrial.medicao.domain.MedicaoPele;
import com.belrifen.antara.industrial.ordemproducao.bo.OrdemProducaoDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.bo.UnidadeMedidaBO;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.system.SystemProperties;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

@AntaraService
public class ImportaArquivoMedidoraPeleAPeleController {
	
	/**
	 * Used to build the folder paths below, so they follow the platform's separator.
	 */
	private String FILE_SEPARATOR = File.separator;
    // the measuring machine's folder, a setting of antara.properties
    private String path = SystemProperties.getProperty("medidoraPeleAPele.dir", System.getProperty("user.home")+FILE_SEPARATOR+"classificacao");
    /**
     * Incoming files are read from the base folder itself. The three subfolders hang under it, and
     * each is created with mkdir when first needed.
     */
    private String pathIn = path;
    private String pathError = path+FILE_SEPARATOR+"error";
    private String pathProcess = path+FILE_SEPARATOR+"process";
    private String pathBkp = path+FILE_SEPARATOR+"bkp";

    @Resource(name = "MedicaoPacoteBO")
    private MedicaoPacoteBO medicaoPacoteBO;

    @Resource(name = "MedidoraBO")
    private MedidoraBO medidoraBO;

    @Resource(name = "FichaTecnicaBO")
    private FichaTecnicaBO fichaTecnicaBO;
    
    @Resource(name="ordemProducaoDAOImpl")
	private OrdemProducaoDAO ordemProducaoDAO;
	
	@Resource(name="UnidadeMedidaBO")
    private UnidadeMedidaBO unidadeMedidaBO;
    
    /**
     * Stays null until setUsuarioAntara is called, and criaMedicaoPacote and injetaMedicaoPele
     * dereference it.
     */
    private UsuarioAntara usuarioAntara;

    public void setUsuarioAntara(UsuarioAntara usuarioAntara) {
    	this.usuarioAntara = usuarioAntara;
    }

    /**
     * Moves every file in the base folder whose name starts with "peles" and ends with ".txt" into
     * the process folder, ignoring case, so "PELES_01.TXT" is picked up too.
     */
    public void moveToProcess(){
        File f = new File(pathIn);
        File[] files = f.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                if(file.getName().toLowerCase().startsWith("peles") && file.getName().toLowerCase().endsWith(".txt")){
                    return true;
                }
                return false;
            }
        });

        Set<File> result = null;

        // listFiles returns null if the base folder is missing, and that case, like an empty
        // folder, skips the move.
        if(files != null && files.length > 0){
            result = new HashSet<File>();
            CollectionUtils.addAll(result, files);
        }

        if(result != null && !result.isEmpty()){

            File fileProcess = new File(pathProcess);
            if(!fileProcess.exists()){
                fileProcess.mkdir();
            }

            File fileDest;
            for(File file: result){
                fileDest = new File(pathProcess+FILE_SEPARATOR+file.getName());
                // An older file with the same name in the process folder is deleted first, so the
                // incoming file replaces it.
                if(fileDest.exists()){
                    fileDest.delete();
                }
                file.renameTo(fileDest);
            }
        }
    }
    
    /**
     * Does nothing if the file is no longer at its recorded path. importar relies on this when a
     * failed save has already moved it.
     */
    public void moveToBackup(OrdemProducaoView view, String newPath){
        if(view.getFile().exists()){
            File fileBackup = new File(newPath);
            if(!fileBackup.exists()){
                fileBackup.mkdir();
            }

            File fileDest = null;
            fileDest = new File(newPath+FILE_SEPARATOR+view.getFile().getName());
            if(fileDest.exists()){
                fileDest.delete();
            }

            view.getFile().renameTo(fileDest);
        }
    }
    
    /**
     * Unlike moveToProcess, this accepts any ".txt" name in the process folder.
     */
    public Set<File> getFilesProcess(){
        File f = new File(pathProcess);
        File[] files = f.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                if(file.getName().toLowerCase().endsWith(".txt")){
                    return true;
                }
                return false;
            }
        });

        Set<File> result = null;

        if(files != null && files.length > 0){
            result = new HashSet<File>();
            CollectionUtils.addAll(result, files);
        }

        // Null, not an empty set, when the folder is missing or has no ".txt" file. filesToList
        // iterates without a null check, so the caller must test for null first.
        return result;
    }
    
    /**
     * A file that cannot be opened is only logged, so the list can be shorter than the set.
     */
    public List<OrdemProducaoView> filesToList(Set<File> set){
        List<OrdemProducaoView> list = new ArrayList<OrdemProducaoView>();
        for(File file: set){
            try {
                OrdemProducaoView view = this.createOrdemProducaoView(file);
                if(view != null){
                    list.add(view);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return list;
    }
    
    private OrdemProducaoView createOrdemProducaoView(File file) throws FileNotFoundException {

        FileReader fileReader = new FileReader(file);
        BufferedReader bufferedReader = new BufferedReader(fileReader);
        String linha = "";
        String[] s;
        OrdemProducaoView view = null;
        OrdemProducaoDetalheView detalhes = null;

        try {

            // Cada linha tem os campos separados por '#'; a primeira linha define a ordem de producao
            while((linha = bufferedReader.readLine()) != null && !linha.equals("")){
                // String.split drops trailing empty fields. With the extra character, "a#b#"
                // becomes "a#b#." and yields three fields instead of two, so trailing positions
                // still exist.
                linha += ".";

                // Decimal commas become points so Double.valueOf can parse them, e.g. "12,5"
                // becomes "12.5".
                s = linha.replaceAll(",",".").split("#");

                // Only the first line sets the order number (field 1) and machine code (field 3).
                // Later lines' values in those fields are not read.
                if(view == null){
                    view = new OrdemProducaoView();
                    view.setNrOrdemProducao(Integer.valueOf(s[1]));
                    view.setCdMedidora(Integer.valueOf(s[3]));
                    view.setFile(file);
                    view.setDmSelecionada(SimNao.SIM.getValue());
                    view.setDetalhes(new ArrayList<OrdemProducaoDetalheView>());
                }

                detalhes = new OrdemProducaoDetalheView();
                detalhes.setNrPallet(Integer.valueOf(s[0]));
                detalhes.setCdArtigo(Integer.valueOf(s[2]));
                detalhes.setSqPele(Integer.valueOf(s[4]));
                // Both dates are today's date, not values taken from the file.
                detalhes.setDataMedidora(new LocalDate());
                detalhes.setDataPC(new LocalDate());
                // Fields 8, 9 and 10 are read as the dm, m2 and p2 values. Field 11 is the class
                // code that importar groups by.
                detalhes.setVlDm(Double.valueOf(s[8]));
                detalhes.setVlM2(Double.valueOf(s[9]));
                detalhes.setVlP2(Double.valueOf(s[10]));
                detalhes.setCdClasse(Integer.valueOf(s[11]));
                detalhes.setCdMarcaFornecedor(s[15]);

                view.getDetalhes().add(detalhes);
            }
        } catch (NumberFormatException e) {
            // A single bad number discards the whole file's view. An IOException instead keeps the
            // lines read so far.
            view = null;
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if(bufferedReader != null){
                    bufferedReader.close();
                }
                if(fileReader != null){
                    fileReader.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        // Null for an empty file or a malformed numeric field. filesToList skips a null result.
        return view;
    }
    
    /**
     * Each file becomes one package per distinct class code. For example, details with classes 1,
     * 1 and 2 give two packages, holding two and one skins.
     */
    public void importar(List<OrdemProducaoView> list, Empresa empresa) {
        OrdemProducao ordemProducao = null;

        for(OrdemProducaoView view : list){
            if((ordemProducao = getOrdemProducao(view)) != null){
                Set<Integer> set = new HashSet<Integer>();
                for(OrdemProducaoDetalheView opView : view.getDetalhes()){
                    set.add(opView.getCdClasse());
                }

                for(Integer cdClasse: set){
                    MedicaoPacote medicaoPacote = criaMedicaoPacote(ordemProducao, view, cdClasse, empresa);
                    injetaMedicaoPele(view, medicaoPacote, cdClasse);
                    save(medicaoPacote, view);
                }
                // Does nothing if a failed save already moved the file to the error folder.
                this.moveToBackup(view, pathBkp);
            }else{
                // When the order number is not found, the view is marked as not selected and its
                // file goes to the error folder.
                view.setDmSelecionada(SimNao.NAO.getValue());
                this.moveToBackup(view, pathError);
            }
        }

    }
    
    /**
     * On an exception the file goes to the error folder and the stack trace is printed without
     * rethrowing. importar moves the file to bkp after all packages are saved.
     */
    private void save(MedicaoPacote medicaoPacote, OrdemProducaoView view) {
        try {
            this.medicaoPacoteBO.save(medicaoPacote);
        }catch(Exception e) {
            this.moveToBackup(view,pathError);
            e.printStackTrace();
        }
    }

    private boolean validaOrdemProducao(OrdemProducao op){
        return !this.medicaoPacoteBO.verificaExistenciaPacotes(op);
    }

    /**
     * Creates the package with zeroed totals and package number 0. injetaMedicaoPele then sets
     * these from the matching detail lines.
     */
    private MedicaoPacote criaMedicaoPacote(OrdemProducao op, OrdemProducaoView view, Integer cdClasse, Empresa empresa) {
        MedicaoPacote medicao = new MedicaoPacote();

        medicao.setOrdemProducao(op);
        medicao.setArtigo(op.getArtigo());
        medicao.setProduto(getProduto(op, cdClasse));
        // Takes the class from the product found for this class code, or from the order's own
        // product when none is found.
        medicao.setClasse(medicao.getProduto() != null ? medicao.getProduto().getClasse() : op.getProduto().getClasse());
        medicao.setDmEncerrado(SimNao.SIM);
        medicao.setDmFaturado(SimNao.NAO.getValue());
        medicao.setDmMedidoDigitado("D");
        medicao.setDmSituacao("A");
        medicao.setDtMedicao(new LocalDate());
        medicao.setDtHoraMedicao(new LocalDateTime());
        medicao.setEmpresa(empresa);
        medicao.setMedidora(getMedidora(view.getCdMedidora()));
        medicao.setNrAno(new LocalDate().getYear());
        medicao.setNrCaixa("1");
        medicao.setNrPacote(0L);
        medicao.setQtPeles(0);
        medicao.setQtMedicao(0.0);
        medicao.setQtPesoBruto(0.0);
        medicao.setQtPesoLiquido(0.0);
        medicao.setQtPesQuadrados(0.0);
        medicao.setQualidade(op.getQualidade());
        medicao.setTamanho(op.getProduto().getTamanho());
        medicao.setTipoAcabado(op.getTipoAcabado());
        medicao.setUnidadeMedida(op.getUnidadeMedida());
        medicao.setUnidadeMedidaGer(op.getUnidadeMedidaGer());
        medicao.setUsuarioStamp(usuarioAntara.getNmUsuario());

        return medicao;
    }

    private Produto getProduto(OrdemProducao op, Integer cdClasse) {
        // Walks the order's technical-sheet chain. A null link anywhere in it throws a
        // NullPointerException, which importar does not catch.
        FichaTecnica ficha = op.getFtEspessuraItem().getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica();
        return fichaTecnicaBO.getProdutoFinal(ficha.getNrFichaTecnica(), ficha.getNrVersao(), cdClasse.toString());
    }

    /**
     * Looks the machine up by example and keeps the first match. With no match, the package gets a
     * null machine.
     */
    private Medidora getMedidora(Integer cdMedidora){
        Medidora exemplo = new Medidora();
        exemplo.setCdMedidora(cdMedidora);
        List<Medidora> medidora = medidoraBO.queryByExample(exemplo);
        return medidora != null && !medidora.isEmpty() ? medidora.get(0) : null;
    }

    private void injetaMedicaoPele(OrdemProducaoView view, MedicaoPacote medicaoPacote, Integer cdClasse){
        // With no details, the package keeps the zero totals from criaMedicaoPacote and gets no
        // skin list.
        if(view.getDetalhes() == null || view.getDetalhes().size() < 1){
            return;
        }

        // Looked up once per package and shared by all of its skins.
        UnidadeMedida unidadeMedida = this.unidadeMedidaBO.getUnidadeMedidaByCd("P2");
        MedicaoPele medicaoPele = null;
        List<MedicaoPele> list = new ArrayList<MedicaoPele>();
        int count = 0;
        double qtPesQuadrados = 0.0, qtMedicao = 0.0;

        for(OrdemProducaoDetalheView detalhe: view.getDetalhes()){
            if(!cdClasse.equals(detalhe.getCdClasse())){
                continue;
            }
            medicaoPele = new MedicaoPele();

            medicaoPele.setCdMarcaFornecedor(detalhe.getCdMarcaFornecedor());
            medicaoPele.setDtMedicao(new LocalDate());
            medicaoPele.setQtMedicao(detalhe.getVlM2());
            // DecimalUtil.dividir is called with the p2 value, 100 and 2, and the result is both
            // stored and added to the package total.
            medicaoPele.setQtPesQuadrados(DecimalUtil.dividir(detalhe.getVlP2(), Integer.valueOf(100), 2));
            // Sequence numbers restart at 0 for each package. After the loop, count equals the
            // number of skins of this class.
            medicaoPele.setSqMedicaoPele(count++);
            medicaoPele.setUnidadeMedida(unidadeMedida);
            medicaoPele.setUsuarioStamp(usuarioAntara.getNmUsuario());
            medicaoPele.setVlEspessura(0.0);
            medicaoPele.setMedicaoPacote(medicaoPacote);

            // Both totals are accumulated through DecimalUtil.somar with 2 as the last argument,
            // and they become the package's figures below.
            qtPesQuadrados = DecimalUtil.somar(qtPesQuadrados, medicaoPele.getQtPesQuadrados(), 2);
            qtMedicao = DecimalUtil.somar(qtMedicao, medicaoPele.getQtMedicao(), 2);

            list.add(medicaoPele);
        }

        if(view.getDetalhes()!= null && view.getDetalhes().size() > 0)
            medicaoPacote.setNrPacote(new Long(view.getDetalhes().get(0).getSqPele().intValue()));
        medicaoPacote.setQtPeles(count);
        medicaoPacote.setQtPesQuadrados(qtPesQuadrados);
        medicaoPacote.setQtMedicao(qtMedicao);
        medicaoPacote.setMedicoesPeles(list);
    }
    
    
    private OrdemProducao getOrdemProducao(OrdemProducaoView view){
    	return this.ordemProducaoDAO.getOrdemProducao(view.getNrOrdemProducao());
    }
}
