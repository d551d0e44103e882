/*
 * Builds fixed, hard-coded feed content from literals only, with no input and no network or
 * storage access. It has two parts: a private list of seven NewsData articles, and
 * createSections(), which assembles feed entries. Every object in createSections is constructed
 * afresh on each call, so calls share no state with each other or with the private list. The
 * returned list always holds nine entries in a fixed order: one WeatherEntry at index 0, then
 * eight FeedSection values. Each section is one HeaderBlock followed by ArticleBlocks, with an
 * empty articles map. In the private list, the fourth and seventh articles set is_ad to true with
 * an AdLabel whose two numeric fields are -1, and all seven use 600 by 600 images, while every
 * article inside the sections uses width and height 0 with empty description and credit.
 */
package unnamed

import java.util.Collections

// Пример данных для тестирования
private val articles = Lists.fromArray(
    arrayOf(
        // Первая новость
        NewsData(
            id = 54468111L,
            categories = Lists.single(Category(id = 1, name = "Новости", description = "")),
            authors = Lists.single("Сергей Кузнецов"),
            points = 125L,
            main_media = MediaImage(
                original_url = "https://static.news.example/news/99/preview/65726d285a2243aaf422bf0ba1f38e8b0aba3673##jpg",
                description = "Дети не плачут - у них есть акула",
                credit = "Сергей Кузнецов",
                width = 600,
                height = 600
            ),
            title = "Истерики и очереди перед осмотром в садик и школу заменят акулой-кошкой",
            datetime = "15.06 12:44",
            changed = 2524L
        ),

        // Вторая новость
        NewsData(
            id = 2L,
            categories = Lists.single(Category(id = 1, name = "Недвижимость", description = "")),
            authors = Lists.single("Сергей Кузнецов"),
            points = 125L,
            main_media = MediaImage(
                original_url = "https://static.news.example/news/99/preview/898c3279c0793c3a12382e47611e449200008472##jpg",
                description = "Дети не плачут - у них есть акула",
                credit = "Сергей Кузнецов",
                width = 600,
                height = 600
            ),
            title = "В Новосибирске увеличилось количество квартирных краж",
            datetime = "15.06 12:44",
            changed = 2524L
        ),

        // Третья новость
        NewsData(
            id = 3L,
            categories = Lists.single(Category(id = 1, name = "Недвижимость", description = "")),
            authors = Lists.single("Сергей Кузнецов"),
            points = 125L,
            main_media = MediaImage(
                original_url = "https://static.news.example/news/99/preview/4e582c7446046169867e999a8e33d690078bc673##jpg",
                description = "Дети не плачут - у них есть акула",
                credit = "Сергей Кузнецов",
                width = 600,
                height = 600
            ),
            title = "В продаже появились просторные квартиры в престижном сданном доме",
            datetime = "15.06 12:44",
            changed = 2524L
        ),

        // Четвёртая новость - элемент рекламы
        NewsData(
            id = 4L,
            categories = Lists.single(Category(id = 1, name = "Авто", description = "")),
            authors = Lists.single("Сергей Кузнецов"),
            points = 125L,
            main_media = MediaImage(
                original_url = "https://static.news.example/news/99/preview/690be931cd44f0e9cdda4109a5a0ad7d06c5b6d2##jpg",
                description = "Дети не плачут - у них есть акула",
                credit = "Сергей Кузнецов",
                width = 600,
                height = 600
            ),
            title = "Премьера автоновинок: официальный дилер Nordix приглашает на презентацию 31 мая. Приходите, не пожалеете!",
            datetime = "15.06 12:44",
            is_ad = true,
            ad_label = AdLabel("Реклама", -1, -1),
            changed = 2524L
        ),

        // Пятая новость
        NewsData(
            id = 5L,
            categories = Lists.single(Category(id = 1, name = "Авто", description = "")),
            authors = Lists.single("Сергей Кузнецов"),
            points = 125L,
            main_media = MediaImage(
                original_url = "https://static.news.example/news/99/preview/9a50b15438e771a2918e03a38f43ca9209b829bd##jpg",
                description = "Дети не плачут - у них есть акула",
                credit = "Сергей Кузнецов",
                width = 600,
                height = 600
            ),
            title = "Газпром нефть» вывела на рынок новое топливо G-Drive с октановым числом 100",
            datetime = "15.06 12:44",
            changed = 2524L
        ),

        // Шестая новость
        NewsData(
            id = 6L,
            categories = Lists.single(Category(id = 1, name = "Авто", description = "")),
            authors = Lists.single("Сергей Кузнецов"),
            points = 125L,
            main_media = MediaImage(
                original_url = "https://static.news.example/news/99/preview/fb81b2cb9e46ecc3967f761325e0319a0402cdd5##jpg",
                description = "Дети не плачут - у них есть акула",
                credit = "Сергей Кузнецов",
                width = 600,
                height = 600
            ),
            title = "К врачу вне очереди: в клиниках начали работать личные куратора пациентов",
            datetime = "15.06 12:44",
            changed = 2524L
        ),

        // Седьмая новость
        NewsData(
            id = 7L,
            categories = Lists.single(Category(id = 1, name = "Авто", description = "")),
            authors = Lists.single("Сергей Кузнецов"),
            points = 125L,
            main_media = MediaImage(
                original_url = "https://static.news.example/news/99/preview/53cab85b46a722cf26f0552b084ed4590f9bc9c0##jpg",
                description = "Дети не плачут - у них есть акула",
                credit = "Сергей Кузнецов",
                width = 600,
                height = 600
            ),
            title = "Йогурт на дом: «Лесная поляна» начали доставлять молочную продукцию",
            datetime = "15.06 12:44",
            is_ad = true,
            ad_label = AdLabel("Партнерский материал", -1, -1),
            changed = 2524L
        )
    )
)

// Создание блоков для нескольких секций ленты
fun createSections(): List<FeedEntry> {
    // Добавим погодный элемент в начале
    val weatherCity = City(
        name = "Екатеринбург",
        weather = "sunshine_light_snow_day",
        temperature = 25,
        id = 5,
    )

    // Colour settings for the weather entry, kept as plain strings. Nothing in this function
    // checks or converts them. They reach the result only as the colorScheme argument of the
    // WeatherEntry added first, so they always belong to index 0 of the returned list.
    val weatherColorScheme = ColorScheme(day = "yellow", night = "5", text = "")

    // Start and end points handed to the WeatherEntry together with weatherCity. They are literals
    // and are not computed from the city, so changing weatherCity leaves them as they are. The
    // start is (63.54, 0.5) and the end is (78.2, -0.12), so the end longitude is negative while
    // the start longitude is positive.
    val weatherCoordinates = Coordinates(
        startLat = 63.54,
        startLng = 0.5,
        endLat = 78.2,
        endLng = -0.12
    )

    // Секция 1: Фотографии
    val photosSection = FeedSection(
        blocks = Lists.fromArray(
            arrayOf(
                HeaderBlock("Фото"),
                ArticleBlock(
                    article = NewsData(
                        id = 65108431L,
                        points = 125L,
                        title = "Простое",
                        datetime = "30 минут назад",
                        changed = 2524L,
                        main_media = MediaImage(
                            original_url = "https://static.news.example/news/99/preview/616635590a9bcf82b9eba7b576007ebb0e0b293c##jpg",
                            description = "",
                            credit = "",
                            width = 0,
                            height = 0
                        )
                    )
                ),
                ArticleBlock(
                    article = NewsData(
                        id = 51540341L,
                        points = 125L,
                        title = "Двойное",
                        datetime = "30 минут назад",
                        changed = 2524L,
                        main_media = MediaImage(
                            original_url = "https://static.news.example/news/99/preview/b37f24baf87623a0d4d556c17463924a019c026b##jpg",
                            description = "",
                            credit = "",
                            width = 0,
                            height = 0
                        )
                    )
                ),
                ArticleBlock(
                    article = NewsData(
                        id = 51639571L,
                        points = 125L,
                        title = "По левому/правому краю",
                        datetime = "30 минут назад",
                        changed = 2524L,
                        main_media = MediaImage(
                            original_url = "https://static.news.example/news/99/preview/b4d7400020992fb134583f5de690741e01c75421##jpg",
                            description = "",
                            credit = "",
                            width = 0,
                            height = 0
                        )
                    )
                ),
                ArticleBlock(
                    article = NewsData(
                        id = 54330991L,
                        points = 125L,
                        title = "С подписью",
                        datetime = "30 минут назад",
                        changed = 2524L,
                        main_media = MediaImage(
                            original_url = "https://static.news.example/news/99/preview/5d49042d88f84c951c0a266167145baf78b99e82##jpg",
                            description = "",
                            credit = "",
                            width = 0,
                            height = 0
                        )
                    )
                ),
                ArticleBlock(
                    article = NewsData(
                        id = 50010813L,
                        points = 125L,
                        title = "Галерея",
                        datetime = "30 минут назад",
                        changed = 2524L,
                        main_media = MediaImage(
                            original_url = "https://static.news.example/news/54/preview/6694a39c981657cd2c595ef1a11c6f780f87cc3d##jpg",
                            description = "",
                            credit = "",
                            width = 0,
                            height = 0
                        )
                    )
                ),
                ArticleBlock(
                    article = NewsData(
                        id = 65107721L,
                        points = 125L,
                        title = "Логотип",
                        datetime = "30 минут назад",
                        changed = 2524L,
                        main_media = MediaImage(
                            original_url = "https://static.news.example/news/99/preview/a35d830cc8557df89eb8d94d1347dc517f64400c##jpg",
                            description = "",
                            credit = "",
                            width = 0,
                            height = 0
                        )
                    )
                ),
                ArticleBlock(
                    article = NewsData(
                        id = 53090351L,
                        points = 125L,
                        title = "Инфографика",
                        datetime = "30 минут назад",
                        changed = 2524L,
                        main_media = MediaImage(
                            original_url = "https://static.news.example/news/99/preview/cbc3b036259e1a69011e82a01616fb8f06f7a12f##jpg",
                            description = "",
                            credit = "",
                            width = 0,
                            height = 0
                        )
                    )
                )
            )
        ),
        articles = Collections.emptyMap()
    )

    // Секция 2: Кастомные виджеты
    val widgetsSection = FeedSection(
        blocks = Lists.fromArray(
            arrayOf(
                HeaderBlock("Кастомные виджеты"),
                ArticleBlock(
                    article = NewsData(
                        id = 51178431L,
                        points = 125L,
                        title = "Instagram",
                        datetime = "30 минут назад",
                        changed = 2524L,
                        main_media = MediaImage(
                            original_url = "https://static.news.example/news/99/preview/057824506389f54018b0043b139c2b8575730d31##jpg",
                            description = "",
                            credit = "",
                            width = 0,
                            height = 0
                        )
                    )
                ),
                ArticleBlock(
                    article = NewsData(
                        id = 50464041L,
                        points = 125L,
                        title = "Facebook",
                        datetime = "30 минут назад",
                        changed = 2524L,
                        main_media = MediaImage(
                            original_url = "https://static.news.example/news/99/preview/0b27a00aa4537e63b5f92fd1840fa4740f6add1c##jpg",
                            description = "",
                            credit = "",
                            width = 0,
                            height = 0
                        )
                    )
                ),
                ArticleBlock(
                    article = NewsData(
                        id = 50015913L,
                        points = 125L,
                        title = "Twitter",
                        datetime = "30 минут назад",
                        changed = 2524L,
                        main_media = MediaImage(
                            original_url = "https://static.news.example/news/99/preview/0b27a00aa4537e63b5f92fd1840fa4740f6add1c##jpg",
                            description = "",
                            credit = "",
                            width = 0,
                            height = 0
                        )
                    )
                ),
                ArticleBlock(
                    article = NewsData(
                        id = 50626721L,
                        points = 125L,
                        title = "PlayBuzz",
                        datetime = "30 минут назад",
                        changed = 2524L,
                        main_media = MediaImage(
                            original_url = "https://static.news.example/news/99/preview/ef5449ae6c4332f811f52bedc5f9e7b006f4efc4##jpg",
                            description = "",
                            credit = "",
                            width = 0,
                            height = 0
                        )
                    )
                ),
                ArticleBlock(
                    article = NewsData(
                        id = 51470341L,
                        points = 125L,
                        title = "Пазл (Jigsaw Planet)",
                        datetime = "30 минут назад",
                        changed = 2524L,
                        main_media = MediaImage(
                            original_url = "https://static.news.example/news/99/preview/46b597d5e93e891ba6c263e09aa36281070cf436##jpg",
                            description = "",
                            credit = "",
                            width = 0,
                            height = 0
                        )
                    )
                ),
                ArticleBlock(
                    article = NewsData(
                        id = 51433931L,
                        points = 125L,
                        title = "Infogram",
                        datetime = "30 минут назад",
                        changed = 2524L,
                        main_media = MediaImage(
                            original_url = "https://static.news.example/news/99/preview/6ea32a7855e8d47a3ae633d659dc8e56006d0125##jpg",
                            description = "",
                            credit = "",
                            width = 0,
                            height = 0
                        )
                    )
                ),
                ArticleBlock(
                    article = NewsData(
                        id = 52809011L,
                        points = 125L,
                        title = "Telegram",
                        datetime = "30 минут назад",
                        changed = 2524L,
                        main_media = MediaImage(
                            original_url = "https://static.news.example/news/99/preview/f01a21d2ecbc78c3bafba457542f953b0b46edb3##jpg",
                            description = "",
                            credit = "",
                            width = 0,
                            height = 0
                        )
                    )
                )
            )
        ),
        articles = Collections.emptyMap()
    )

    // Секция 3: Виджеты
    val videosSection = FeedSection(
        blocks = Lists.fromArray(
            arrayOf(
                HeaderBlock("Виджеты"),
                ArticleBlock(
                    article = NewsData(
                        id = 55363361L,
                        points = 125L,
                        title = "Яндекс",
                        datetime = "30 минут назад",
                        changed = 2524L,
                        main_media = MediaImage(
                            original_url = "https://static.news.example/news/99/preview/29a76f2a4404842e7176fc4383f2125476366592##jpg",
                            description = "",
                            credit = "",
                            width = 0,
                            height = 0
                        )
                    )
                ),
                ArticleBlock(
                    article = NewsData(
                        id = 51289351L,
                        points = 125L,
                        title = "Cartoob",
                        datetime = "30 минут назад",
                        changed = 2524L,
                        main_media = MediaImage(
                            original_url = "https://static.news.example/news/99/preview/0b27a00aa4537e63b5f92fd1840fa4740f6add1c##jpg",
                            description = "",
                            credit = "",
                            width = 0,
                            height = 0
                        )
                    )
                )
            )
        ),
        articles = Collections.emptyMap()
    )

    // Секция 4: Видео
    val videoSection = FeedSection(
        blocks = Lists.fromArray(
            arrayOf(
                HeaderBlock("Видео"),
                ArticleBlock(
                    article = NewsData(
                        id = 51386051L,
                        points = 125L,
                        title = "YouTube",
                        datetime = "30 минут назад",
                        changed = 2524L,
                        main_media = MediaImage(
                            original_url = "https://static.news.example/news/99/preview/2a7e6b553a3f5885e26dec6085af41c703384b72##jpg",
                            description = "",
                            credit = "",
                            width = 0,
                            height = 0
                        )
                    )
                ),
                ArticleBlock(
                    article = NewsData(
                        id = 50244011L,
                        points = 125L,
                        title = "Vimeo",
                        datetime = "30 минут назад",
                        changed = 2524L,
                        main_media = MediaImage(
                            original_url = "https://static.news.example/news/54/preview/77155fb33dd0a40725b59a059ebbe0d30ecc83ed##jpg",
                            description = "",
                            credit = "",
                            width = 0,
                            height = 0
                        )
                    )
                ),
                ArticleBlock(
                    article = NewsData(
                        id = 65104691L,
                        points = 125L,
                        title = "VK",
                        datetime = "30 минут назад",
                        changed = 2524L,
                        main_media = MediaImage(
                            original_url = "https://static.news.example/news/99/preview/d58ff6602b613c6396a118af8222e95006992b14##jpg",
                            description = "",
                            credit = "",
                            width = 0,
                            height = 0
                        )
                    )
                ),
                ArticleBlock(
                    article = NewsData(
                        id = 51512491L,
                        points = 125L,
                        title = "RuTube",
                        datetime = "30 минут назад",
                        changed = 2524L,
                        main_media = MediaImage(
                            original_url = "https://static.news.example/news/99/preview/f0d460ed3320c8098edf9c5355dafebb0bd0df2f##jpg",
                            description = "",
                            credit = "",
                            width = 0,
                            height = 0
                        )
                    )
                ),
                ArticleBlock(
                    article = NewsData(
                        id = 51562201L,
                        points = 125L,
                        title = "КХЛ",
                        datetime = "30 минут назад",
                        changed = 2524L,
                        main_media = MediaImage(
                            original_url = "https://static.news.example/news/99/preview/cca15c185891ec317161ac031c69e4c3070ef310##jpg",
                            description = "",
                            credit = "",
                            width = 0,
                            height = 0
                        )
                    )
                ),
                ArticleBlock(
                    article = NewsData(
                        id = 51656271L,
                        points = 125L,
                        title = "Facebook",
                        datetime = "30 минут назад",
                        changed = 2524L,
                        main_media = MediaImage(
                            original_url = "https://static.news.example/news/99/preview/9ea213d4c5b0ddfd0e55a4f00982696402a0c2f4##jpg",
                            description = "",
                            credit = "",
                            width = 0,
                            height = 0
                        )
                    )
                ),
                ArticleBlock(
                    article = NewsData(
                        id = 54258351L,
                        points = 125L,
                        title = "Twitter",
                        datetime = "30 минут назад",
                        changed = 2524L,
                        main_media = MediaImage(
                            original_url = "https://static.news.example/news/99/preview/6d24533cc7e32a2011941838b35edd3e02aff8ac##jpg",
                            description = "",
                            credit = "",
                            width = 0,
                            height = 0
                        )
                    )
                )
            )
        ),
        articles = Collections.emptyMap()
    )

    // Секция 5: Тесты и опросы
    val testsSection = FeedSection(
        blocks = Lists.fromArray(
            arrayOf(
                HeaderBlock("Тесты / опросы"),
                ArticleBlock(
                    article = NewsData(
                        id = 53815261L,
                        points = 125L,
                        title = "Тест",
                        datetime = "30 минут назад",
                        changed = 2524L,
                        main_media = MediaImage(
                            original_url = "https://static.news.example/news/99/preview/90d158e13426e9a84f1cffd44b7ad17408eda447##jpg",
                            description = "",
                            credit = "",
                            width = 0,
                            height = 0
                        )
                    )
                ),
                ArticleBlock(
                    article = NewsData(
                        id = 50321591L,
                        points = 125L,
                        title = "Опрос",
                        datetime = "30 минут назад",
                        changed = 2524L,
                        main_media = MediaImage(
                            original_url = "https://static.news.example/news/54/preview/c5e69c41644d1da903a9593e84c260820a537669##jpg",
                            description = "",
                            credit = "",
                            width = 0,
                            height = 0
                        )
                    )
                ),
                ArticleBlock(
                    article = NewsData(
                        id = 50868011L,
                        points = 125L,
                        title = "Тест да-нет",
                        datetime = "30 минут назад",
                        changed = 2524L,
                        main_media = MediaImage(
                            original_url = "https://static.news.example/news/54/preview/c5e69c41644d1da903a9593e84c260820a537669##jpg",
                            description = "",
                            credit = "",
                            width = 0,
                            height = 0
                        )
                    )
                )
            )
        ),
        articles = Collections.emptyMap()
    )

    // Секция 6: Форматирование
    val formattingSection = FeedSection(
        blocks = Lists.fromArray(
            arrayOf(
                HeaderBlock("Форматирование"),
                ArticleBlock(
                    article = NewsData(
                        id = 65108431L,
                        points = 125L,
                        title = "Текст",
                        datetime = "30 минут назад",
                        changed = 2524L,
                        main_media = MediaImage(
                            original_url = "https://static.news.example/news/99/preview/616635590a9bcf82b9eba7b576007ebb0e0b293c##jpg",
                            description = "",
                            credit = "",
                            width = 0,
                            height = 0
                        )
                    )
                ),
                ArticleBlock(
                    article = NewsData(
                        id = 53090351L,
                        points = 125L,
                        title = "Ссылки",
                        datetime = "30 минут назад",
                        changed = 2524L,
                        main_media = MediaImage(
                            original_url = "https://static.news.example/news/99/preview/cbc3b036259e1a69011e82a01616fb8f06f7a12f##jpg",
                            description = "",
                            credit = "",
                            width = 0,
                            height = 0
                        )
                    )
                ),
                ArticleBlock(
                    article = NewsData(
                        id = 50127493L,
                        points = 125L,
                        title = "Маркированный список",
                        datetime = "30 минут назад",
                        changed = 2524L,
                        main_media = MediaImage(
                            original_url = "https://static.news.example/news/54/preview/dc5d6c6cf5f009800d112f1fce7c4a5a0e1356e5##jpg",
                            description = "",
                            credit = "",
                            width = 0,
                            height = 0
                        )
                    )
                ),
                ArticleBlock(
                    article = NewsData(
                        id = 53018311L,
                        points = 125L,
                        title = "Жирный",
                        datetime = "30 минут назад",
                        changed = 2524L,
                        main_media = MediaImage(
                            original_url = "https://static.news.example/news/99/preview/4a990d20622c327b267c2d5ed2c84f8104e0e33c##jpg",
                            description = "",
                            credit = "",
                            width = 0,
                            height = 0
                        )
                    )
                ),
                ArticleBlock(
                    article = NewsData(
                        id = 65107681L,
                        points = 125L,
                        title = "Курсив",
                        datetime = "30 минут назад",
                        changed = 2524L,
                        main_media = MediaImage(
                            original_url = "https://static.news.example/news/99/preview/79cb135592ec95ea0e4d26757aa4e93c73b25f98##jpg",
                            description = "",
                            credit = "",
                            width = 0,
                            height = 0
                        )
                    )
                ),
                ArticleBlock(
                    article = NewsData(
                        id = 53012021L,
                        points = 125L,
                        title = "Жирный+курсив",
                        datetime = "30 минут назад",
                        changed = 2524L,
                        main_media = MediaImage(
                            original_url = "https://static.news.example/news/99/preview/0e205b15a0868174def20c90fdc30cc9072391e1##jpg",
                            description = "",
                            credit = "",
                            width = 0,
                            height = 0
                        )
                    )
                ),
                ArticleBlock(
                    article = NewsData(
                        id = 65462231L,
                        points = 125L,
                        title = "Цитата",
                        datetime = "30 минут назад",
                        changed = 2524L,
                        main_media = MediaImage(
                            original_url = "https://static.news.example/news/99/preview/2f613c9aa4cd7088d790645b0f38e2f871a1b86e##jpg",
                            description = "",
                            credit = "",
                            width = 0,
                            height = 0
                        )
                    )
                ),
                ArticleBlock(
                    article = NewsData(
                        id = 53077931L,
                        points = 125L,
                        title = "Врезка",
                        datetime = "30 минут назад",
                        changed = 2524L,
                        main_media = MediaImage(
                            original_url = "https://static.news.example/news/99/preview/2f613c9aa4cd7088d790645b0f38e2f871a1b86e##jpg",
                            description = "",
                            credit = "",
                            width = 0,
                            height = 0
                        )
                    )
                ),
                ArticleBlock(
                    article = NewsData(
                        id = 65119981L,
                        points = 125L,
                        title = "Справка",
                        datetime = "30 минут назад",
                        changed = 2524L,
                        main_media = MediaImage(
                            original_url = "https://static.news.example/news/99/preview/469df163f41a2163f8196d856b2223df09944884##jpg",
                            description = "",
                            credit = "",
                            width = 0,
                            height = 0
                        )
                    )
                )
            )
        ),
        articles = Collections.emptyMap()
    )

    // Секция 7: Различные материалы
    val materialsSection = FeedSection(
        blocks = Lists.fromArray(
            arrayOf(
                HeaderBlock("Различные материалы"),
                ArticleBlock(
                    article = NewsData(
                        id = 2511523L,
                        points = 125L,
                        title = "Лонгрид",
                        datetime = "30 минут назад",
                        changed = 2524L,
                        main_media = MediaImage(
                            original_url = "https://static.news.example/news/preview/cd2879b5eb800003ed1303ddb6fdd310035f1f7a##jpg",
                            description = "",
                            credit = "",
                            width = 0,
                            height = 0
                        )
                    )
                ),
                ArticleBlock(
                    article = NewsData(
                        id = 50287831L,
                        points = 125L,
                        title = "Лонгриды Тильды",
                        datetime = "30 минут назад",
                        changed = 2524L,
                        main_media = MediaImage(
                            original_url = "https://static.news.example/news/54/preview/440d24bce6f838de3b553477ab530b730c20466c##jpg",
                            description = "",
                            credit = "",
                            width = 0,
                            height = 0
                        )
                    )
                ),
                ArticleBlock(
                    article = NewsData(
                        id = 65109731L,
                        points = 125L,
                        title = "Статья - заглушка",
                        datetime = "30 минут назад",
                        changed = 2524L,
                        main_media = MediaImage(
                            original_url = "https://static.news.example/news/99/preview/cec4355765ebbdfc1c3ebbebf95b459206680ae0##jpg",
                            description = "",
                            credit = "",
                            width = 0,
                            height = 0
                        )
                    )
                ),
                ArticleBlock(
                    article = NewsData(
                        id = 51515701L,
                        points = 125L,
                        title = "Мультирегиональные",
                        datetime = "30 минут назад",
                        changed = 2524L,
                        main_media = MediaImage(
                            original_url = "https://static.news.example/news/99/preview/0a5bcbc792f8318f4654a43e0fec13c00dbe9a28##jpg",
                            description = "",
                            credit = "",
                            width = 0,
                            height = 0
                        )
                    )
                ),
                ArticleBlock(
                    article = NewsData(
                        id = 65070811L,
                        points = 125L,
                        title = "Трансляция",
                        datetime = "30 минут назад",
                        changed = 2524L,
                        main_media = MediaImage(
                            original_url = "https://static.news.example/news/99/preview/5138e9ed5b8a688fddf51674d1ce442109045261##jpg",
                            description = "",
                            credit = "",
                            width = 0,
                            height = 0
                        )
                    )
                ),
                ArticleBlock(
                    article = NewsData(
                        id = 50011013L,
                        points = 125L,
                        title = "Спецпроект",
                        datetime = "30 минут назад",
                        changed = 2524L,
                        main_media = MediaImage(
                            original_url = "https://static.news.example/news/54/preview/a6126ec92651327dc0e6d8c42cc9bd1c02a86bb1##jpg",
                            description = "",
                            credit = "",
                            width = 0,
                            height = 0
                        )
                    )
                ),
                ArticleBlock(
                    article = NewsData(
                        id = 65067141L,
                        points = 125L,
                        title = "Фоторепортаж",
                        datetime = "30 минут назад",
                        changed = 2524L,
                        main_media = MediaImage(
                            original_url = "https://static.news.example/news/99/preview/e432e6485f8f27655b836d6e2516a9f70fe997e3##jpg",
                            description = "",
                            credit = "",
                            width = 0,
                            height = 0
                        )
                    )
                ),
                ArticleBlock(
                    article = NewsData(
                        id = 51438651L,
                        points = 125L,
                        title = "Подборка",
                        datetime = "30 минут назад",
                        changed = 2524L,
                        main_media = MediaImage(
                            original_url = "https://static.news.example/news/99/preview/5b87a9be09a7f1d4056cb1359c0ec4a3077ea61f##jpg",
                            description = "",
                            credit = "",
                            width = 0,
                            height = 0
                        )
                    )
                )
            )
        ),
        articles = Collections.emptyMap()
    )

    // Секция 8: Другое
    val otherSection = FeedSection(
        blocks = Lists.fromArray(
            arrayOf(
                HeaderBlock("Другое"),
                ArticleBlock(
                    article = NewsData(
                        id = 50024923L,
                        points = 125L,
                        title = "Алкобаннер: БАД",
                        datetime = "30 минут назад",
                        changed = 2524L,
                        main_media = MediaImage(
                            original_url = "https://static.news.example/news/preview/cd2879b5eb800003ed1303ddb6fdd310035f1f7a##jpg",
                            description = "",
                            credit = "",
                            width = 0,
                            height = 0
                        )
                    )
                ),
                ArticleBlock(
                    article = NewsData(
                        id = 50127493L,
                        points = 125L,
                        title = "Алкобаннер: Противопоказания",
                        datetime = "30 минут назад",
                        changed = 2524L,
                        main_media = MediaImage(
                            original_url = "https://static.news.example/news/54/preview/440d24bce6f838de3b553477ab530b730c20466c##jpg",
                            description = "",
                            credit = "",
                            width = 0,
                            height = 0
                        )
                    )
                ),
                ArticleBlock(
                    article = NewsData(
                        id = 51835741L,
                        points = 125L,
                        title = "Алкобаннер: Лид-абзац",
                        datetime = "30 минут назад",
                        changed = 2524L,
                        main_media = MediaImage(
                            original_url = "https://static.news.example/news/99/preview/cec4355765ebbdfc1c3ebbebf95b459206680ae0##jpg",
                            description = "",
                            credit = "",
                            width = 0,
                            height = 0
                        )
                    )
                ),
                ArticleBlock(
                    article = NewsData(
                        id = 50127493L,
                        points = 125L,
                        title = "Плашка \"На правах рекламы\"",
                        datetime = "30 минут назад",
                        changed = 2524L,
                        main_media = MediaImage(
                            original_url = "https://static.news.example/news/99/preview/0a5bcbc792f8318f4654a43e0fec13c00dbe9a28##jpg",
                            description = "",
                            credit = "",
                            width = 0,
                            height = 0
                        )
                    )
                ),
                ArticleBlock(
                    article = NewsData(
                        id = 51130341L,
                        points = 125L,
                        title = "\"Подвал\" материала",
                        datetime = "30 минут назад",
                        changed = 2524L,
                        main_media = MediaImage(
                            original_url = "https://static.news.example/news/99/preview/5138e9ed5b8a688fddf51674d1ce442109045261##jpg",
                            description = "",
                            credit = "",
                            width = 0,
                            height = 0
                        )
                    )
                ),
                ArticleBlock(
                    article = NewsData(
                        id = 65089381L,
                        points = 125L,
                        title = "\"Подвал\" материала",
                        datetime = "30 минут назад",
                        changed = 2524L,
                        main_media = MediaImage(
                            original_url = "https://static.news.example/news/54/preview/a6126ec92651327dc0e6d8c42cc9bd1c02a86bb1##jpg",
                            description = "",
                            credit = "",
                            width = 0,
                            height = 0
                        )
                    )
                ),
                ArticleBlock(
                    article = NewsData(
                        id = 65064591L,
                        points = 125L,
                        title = "\"Подвал\" материала",
                        datetime = "30 минут назад",
                        changed = 2524L,
                        main_media = MediaImage(
                            original_url = "https://static.news.example/news/99/preview/e432e6485f8f27655b836d6e2516a9f70fe997e3##jpg",
                            description = "",
                            credit = "",
                            width = 0,
                            height = 0
                        )
                    )
                )
            )
        ),
        articles = Collections.emptyMap()
    )

    // Собираем все секции и погоду в итоговый список
    return mutableListOf<FeedEntry>().apply {
        // Добавляем погодный элемент
        add(
            WeatherEntry(
                city = weatherCity,
                coordinates = weatherCoordinates,
                colorScheme = weatherColorScheme
            )
        )

        // Добавляем все секции
        add(photosSection)
        // Appended after the weather entry (index 0) and photosSection (index 1), so this section
        // lands at index 2. It holds the "Кастомные виджеты" header plus seven article blocks,
        // eight blocks in all. Its Facebook and Twitter blocks have different ids but the same
        // preview image URL, and that URL is used again by the Cartoob block of videosSection.
        add(widgetsSection)
        // Index 3. Going by its header, this section is "Виджеты", not video, despite the variable
        // name. It is the smallest section: the header plus two article blocks (Яндекс and
        // Cartoob), three blocks in all. When locating a section, match on its HeaderBlock text
        // rather than the variable name, because the video blocks live in videoSection, added
        // next.
        add(videosSection)
        // Index 4: the "Видео" header plus seven article blocks. Its Facebook and Twitter titles
        // also appear in widgetsSection, but with other ids: 51656271 here against 50464041 there,
        // and 54258351 against 50015913. So within the returned list, titles repeat across
        // sections while these ids do not.
        add(videoSection)
        // Index 5: the "Тесты / опросы" header plus three article blocks, four blocks in all. The
        // "Опрос" and "Тест да-нет" blocks have different ids but the same preview image URL.
        add(testsSection)
        // Index 6, and the largest section: the header plus nine article blocks, ten blocks in
        // all. Two of its ids also occur in photosSection with the same image URLs but other
        // titles: 65108431 ("Текст" here, "Простое" there) and 53090351 ("Ссылки" here,
        // "Инфографика" there). A third id, 50127493 ("Маркированный список"), occurs again twice
        // in otherSection. The returned list therefore contains blocks whose id is the same while
        // their title differs.
        add(formattingSection)
        // Index 7: the "Различные материалы" header plus eight article blocks, nine blocks in all.
        // The images of its first three blocks ("Лонгрид", "Лонгриды Тильды", "Статья - заглушка")
        // reappear, in the same order, on the first three blocks of otherSection. So an image URL
        // alone does not identify one article in this data.
        add(materialsSection)
        // Last add, index 8: the "Другое" header plus seven article blocks. Id 50127493 appears
        // twice here ("Алкобаннер: Противопоказания" and the "На правах рекламы" block) and once
        // more in formattingSection, so three blocks share it. The three "Подвал" blocks, by
        // contrast, share a title but have distinct ids. The list then holds 9 entries with 58
        // blocks: 8 headers and 50 article blocks. apply returns the MutableList itself, typed as
        // List<FeedEntry>, and it is new on every call.
        add(otherSection)
    }
}
