// Home page helpers for the 我的主页 rule: MY_BOOK is the rule to add.
var HikerHome = {
    addBook: function (type) {
        var books = JSON.parse(getItem("books", "[]"));
        books.push({title: MY_BOOK.title, url: MY_BOOK.url, type: type});
        setItem("books", JSON.stringify(books));
    }
};
