/*
 * Carries a page of books together with a list of categories, as plain fields with getters and
 * setters and no logic. The paging numbers are kept as strings, so callers must parse them before
 * doing arithmetic. Any field, including both lists, is null until it is set.
 */
package com.ixderen.read.favoread.book.been;

import java.util.List;

/**
 * 更多分类
 */
public class StoriescateBean {

    /**
     * Getters return the stored reference, so changes made to a returned list show up in this
     * object.
     */
    private BookListDTO book_list;
    private List<CategoryListDTO> category_list;

    public BookListDTO getBook_list() {
        return book_list;
    }

    public List<CategoryListDTO> getCategory_list() {
        return category_list;
    }

    public void setBook_list(BookListDTO book_list) {
        this.book_list = book_list;
    }

    public void setCategory_list(List<CategoryListDTO> category_list) {
        this.category_list = category_list;
    }

    /**
     * One page of book results with its paging counts, all held as text. For example, current_page
     * "2" and total_page "5" must be parsed to 2 and 5 before they can be compared.
     */
    public static class BookListDTO {

        private String current_page;
        private String page_size;
        private String total_count;
        private String total_page;
        private List<ListDTO> list;

        public String getCurrent_page() {
            return current_page;
        }

        public List<ListDTO> getList() {
            return list;
        }

        public String getPage_size() {
            return page_size;
        }

        public String getTotal_count() {
            return total_count;
        }

        public String getTotal_page() {
            return total_page;
        }

        public void setCurrent_page(String current_page) {
            this.current_page = current_page;
        }

        public void setList(List<ListDTO> list) {
            this.list = list;
        }

        public void setPage_size(String page_size) {
            this.page_size = page_size;
        }

        public void setTotal_count(String total_count) {
            this.total_count = total_count;
        }

        public void setTotal_page(String total_page) {
            this.total_page = total_page;
        }

        /**
         * One book entry; hot_num is text like the paging counts, so ordering by it numerically
         * needs parsing first.
         */
        public static class ListDTO {

            private String author;
            private String book_id;
            private String cover;
            private String description;
            private String hot_num;
            private String name;

            public String getAuthor() {
                return author;
            }

            public String getBook_id() {
                return book_id;
            }

            public String getCover() {
                return cover;
            }

            public String getDescription() {
                return description;
            }

            public String getHot_num() {
                return hot_num;
            }

            public String getName() {
                return name;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public void setBook_id(String book_id) {
                this.book_id = book_id;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public void setHot_num(String hot_num) {
                this.hot_num = hot_num;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }

    /**
     * One category entry whose cat, cat_name and cover strings are stored and returned unchanged.
     */
    public static class CategoryListDTO {

        private String cat;
        private String cat_name;
        private String cover;

        public String getCat() {
            return cat;
        }

        public String getCat_name() {
            return cat_name;
        }

        public String getCover() {
            return cover;
        }

        public void setCat(String cat) {
            this.cat = cat;
        }

        public void setCat_name(String cat_name) {
            this.cat_name = cat_name;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }
    }
}
