/*
 * Saves, loads and deletes files attached to an object through its fields annotated with
 * UploadFile, each holding an UploadObject. Every public entry point first collects those
 * annotated fields by reflection. For each field it asks FileFolderNameResolver for a full path
 * built from the annotation, the UploadObject and the owning object, then hands the disk work to
 * FileUploadRepository. Deleting uses the UploadObject's persistent absolute path instead of the
 * resolved one. Reflection access errors are printed and that field is skipped rather than thrown.
 */
package com.belrifen.antara.util;

import com.belrifen.antara.util.annotation.UploadFile;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.util.ReflectionUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class FileUploadService {

        @Resource
        private FileUploadRepository fileUploadRepository;

        @Resource
        private FileFolderNameResolver fileFolderNameResolver;

        /**
         * Visits each UploadFile field in the order returned by the lookup and either writes or
         * removes its file; fields whose value is null are left untouched.
         */
        public <T> void saveFile(T object) {
                List<Field> fieldWithUploadFileAnnotation = getFieldWithUploadFileAnnotation(object);
                for (Field fieldUploadFile : fieldWithUploadFileAnnotation) {
                        this.saveFileOnDisk(object, fieldUploadFile);
                }
        }

        private <T> void saveFileOnDisk(T object, Field field) {
                try {
                        // Reads the field directly without its getter; a null field value has
                        // nothing to save and is skipped.
                        UploadObject uploadObject = (UploadObject) field.get(object);
                        if (uploadObject == null) {
                                return;
                        }
                        UploadFile uploadFile = field.getAnnotation(UploadFile.class);
                        String fullPath = fileFolderNameResolver.getFullPathName(uploadFile, uploadObject, object);
                        // With no bytes present, the file at the resolved path is deleted instead
                        // of written, so the same call both stores and clears a file.
                        if (uploadObject.getFileByteArray() != null) {

                                fileUploadRepository.saveToDisk(fullPath, uploadObject);
                        } else {
                                fileUploadRepository.delete(fullPath);
                        }
                } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                } catch (IllegalAccessException e) {
                        e.printStackTrace();
                }
        }

        /**
         * Keeps only the fields from ReflectionUtils.listFields that carry UploadFile, in that
         * order. setAccessible is required because the callers read and write these fields
         * directly with get and set, which would otherwise fail on private fields.
         */
        private List<Field> getFieldWithUploadFileAnnotation(Object object) {
                List<Field> uploadFileFields = new ArrayList<Field>();
                List<Field> fields = ReflectionUtils.listFields(object.getClass());
                for (Field field : fields) {
                        if (field.isAnnotationPresent(UploadFile.class)) {
                                field.setAccessible(true);
                                uploadFileFields.add(field);
                        }
                }

                return uploadFileFields;
        }

        /**
         * Reads each field through its getter, unlike saveFile and deleteFile, and fills the
         * UploadObject from the resolved path, passing the annotation's lazyLoad flag to the
         * repository. Any exception on one field is printed and the loop moves on, and the same
         * object is returned.
         */
        public <T> T loadFiles(T object) {

                List<Field> fieldWithUploadFileAnnotation = getFieldWithUploadFileAnnotation(object);
                for (Field field : fieldWithUploadFileAnnotation) {
                        try {
                                UploadObject uploadObject = (UploadObject) ReflectionUtils.getGetter(object.getClass(), field).invoke(object);

                                if (uploadObject != null) {
                                        UploadFile uploadFile = field.getAnnotation(UploadFile.class);
                                        String fullPath = fileFolderNameResolver.getFullPathName(uploadFile, uploadObject, object);
                                        boolean lazyLoad = field.getAnnotation(UploadFile.class).lazyLoad();
                                        fileUploadRepository.fillUploadObject(fullPath, uploadObject, lazyLoad);
                                } else {
                                        // A null field is replaced with an empty UploadObject, so
                                        // after loading every annotated field holds a non-null
                                        // value.
                                        field.set(object, new UploadObject());
                                }
                        } catch (Exception e) {
                                e.printStackTrace();
                        }
                }

                return object;
        }

        public <T> void deleteFile(T object) {
                List<Field> fieldWithUploadFileAnnotation = getFieldWithUploadFileAnnotation(object);
                for (Field fieldUploadFile : fieldWithUploadFileAnnotation) {
                        this.deleteFileOnDisk(object, fieldUploadFile);
                }
        }

        private <T> void deleteFileOnDisk(T object, Field field) {
                try {
                        UploadObject uploadObject = (UploadObject) field.get(object);
                        if (uploadObject == null) {
                                return;
                        }
                        // The path comes from the UploadObject itself, not from
                        // FileFolderNameResolver, so deletion does not depend on the owning
                        // object's current state.
                        fileUploadRepository.delete(uploadObject.getPersistentAbsolutePath());
                } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                } catch (IllegalAccessException e) {
                        e.printStackTrace();
                }
        }

        /**
         * Reads raw bytes from a given path with no annotation or path resolution involved.
         */
        public byte[] loadFile(String fullPath) {
                return fileUploadRepository.getByteArrayFromPath(fullPath);
        }

}
